/*
 * Shows a progress window for an enrollment and receives the enrollment's callbacks through
 * IEnrollCallbackHandler. The constructor builds and displays the window at once. start,
 * sendMessage and setPhase then update or log its labels, and stop, stopWithError or the Cancel
 * button hide and dispose it. The process counter, operation and key-size callbacks are accepted
 * but do nothing.
 */
package br.com.zenrovan.cd.applet.enroll.main;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Componente de dialog para eNroll.
 */
public class EnrollDialog extends Dialog implements ActionListener,IEnrollCallbackHandler {
		
	private Panel panel = new Panel();
	private Label labelTitle = new Label();
	private Button cancel = new Button();
	private Label labelSubTitle = new Label();
	private Label labelPhase = new Label();
	private Label labelDetails = new Label();
	
	public EnrollDialog(Frame frame,String appTitle,String title,String subTitle){
		super(frame,appTitle,true);
		
		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(600,200));
		setSize(new Dimension(600,200));
		setBackground(Color.WHITE);
		setTitle(appTitle);
		
		// Puts the top-left corner a third of the way across and down the screen; on a 1920x1080
		// screen that is (640, 360).
		int x = getToolkit().getScreenSize().width/3;
		int y = getToolkit().getScreenSize().height/3;
		
		setLocation(x,y);

		
		// constroi os paineis principais da tela
		panel = new Panel();
		// Six rows hold five children (four labels and the button panel), so the last row stays
		// empty; GridLayout ignores the "Center" names below and fills rows in the order of the
		// add calls.
		panel.setLayout(new GridLayout(6, 1));

	    
	    labelTitle = new Label(title);
		panel.add("Center", labelTitle);
	    labelSubTitle = new Label(subTitle);
		panel.add("Center", labelSubTitle);
	    labelPhase = new Label("");
	    panel.add("Center", labelPhase);
	    labelDetails = new Label("");
		panel.add("Center", labelDetails);
		
		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(cancel = new Button("Cancel"));
		cancel.addActionListener(this);
		panel.add(buttonPanel);
		
		add("Center", panel);

		pack();
		// The dialog was created modal, so clearing modality before setVisible keeps the
		// constructor from blocking and lets the caller go on to send callbacks.
		setModal(false);
		
		setVisible(true);

	}
	
	public void actionPerformed(ActionEvent ae) {
		this.setVisible(false);
		this.dispose();
	}
	
	public void start() {
		labelPhase.setText("iniciando...");
		
		System.out.println("assinando...");
	}
	
	public void stop() {
		this.setVisible(false);
		this.dispose();
		System.out.println("finalizado");
	}
	
	public void stopWithError(String errorMsg) {
		this.setVisible(false);
		this.dispose();
		System.out.println("finalizado com erro");
	}
	
	public void sendMessage(int messageType,String message){
		// Only the text is shown; the message type is not used.
		labelDetails.setText(message);
		
		}

	public void setOperation(int operation) {
		
	}

	public void setPhase(int phase) {
		System.out.println("setPhase:" + labelPhase.getText());
	}

	public void setProcessMax(int max) {
		
	}

	public void setProcessMin(int min) {
		
	}

	public void addProcessCounter() {
		
	}

	public void initKeySize(int keySize) {
		
	}
}
