/*
 * Modal AWT dialog showing one centred message line above a row of buttons. Each button and the
 * window's close box end in dispose(), which lets the blocking setVisible(true) at the end of the
 * constructor return.
 */
package com.cs.util.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A small modal AWT message box: the message with an "Ok" button, plus "Cancelar" when
 * in_okCancel is true. The constructor returns once the box is closed.
 */
public class MsgBox extends Dialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	public MsgBox(Frame in_frame, String in_msg, boolean in_okCancel) {
		// The true argument makes the dialog modal, which is why setVisible(true) below blocks the
		// calling thread.
		super(in_frame, "Mensagem", true);
		setLayout(new BorderLayout());
		Label l_label = new Label(in_msg, Label.CENTER);
		add(l_label, BorderLayout.CENTER);

		Panel l_buttons = new Panel(new FlowLayout());
		Button buttonOk = new Button("Ok");
		// Ok and Cancelar share this listener, so either one closes the box the same way.
		buttonOk.addActionListener(this);
		l_buttons.add(buttonOk);
		if (in_okCancel) {
			Button buttonCancel = new Button("Cancelar");
			buttonCancel.addActionListener(this);
			l_buttons.add(buttonCancel);
		}
		add(l_buttons, BorderLayout.SOUTH);

		// An AWT Dialog ignores its close box by default; without this handler the modal box would
		// stay open and the constructor would stay blocked.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				dispose();
			}
		});
		setResizable(false);
		// pack() runs first so the size used to centre over in_frame is final, and setVisible
		// comes last because it blocks.
		pack();
		setLocationRelativeTo(in_frame);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent in_event) {
		dispose();
	}
}
