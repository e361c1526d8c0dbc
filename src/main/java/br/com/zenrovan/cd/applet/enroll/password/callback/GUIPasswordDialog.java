/*
 * Defines the PIN entry window: a logo, three text labels, a password field and Cancel and Ok
 * buttons, laid out with GroupLayout. The dialog is always modal, so whoever makes it visible
 * waits until one of its handlers disposes it. Ok, or Enter in the field, hands the field's
 * characters to the IPasswordCallback given to the constructor, while Cancel and closing the
 * window end the dialog without calling it. Each of these ways out disposes the owning window,
 * which also disposes this dialog.
 */
package br.com.zenrovan.cd.applet.enroll.password.callback;

import com.cs.security.repository.IPasswordCallback;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class GUIPasswordDialog extends Dialog {
	
	private static final long serialVersionUID = -66904704894249873L;
	protected IPasswordCallback callback = null;		// referencia a classe que chamou para setar a senha
	protected int position = 0;
	protected String title = "";
	
	    
	    /** Creates new form Password */
	    public GUIPasswordDialog(java.awt.Frame parent, boolean modal) {
	    	// Without a callback, Ok closes the dialog and the PIN goes nowhere; main uses this
	    	// form to show the window alone.
	    	super(parent, modal);
	    	initComponents();
	    }
	    
	    /** Creates new form Password */
	    public GUIPasswordDialog(java.awt.Frame parent, boolean modal,IPasswordCallback callback,String title) {
	    	super(parent, modal);
	    	this.callback = callback;
	    	this.title = title;
	    	initComponents();
		// Must come after initComponents, which sets labelTitle to its default text.
		labelTitle.setText(title);
	    	passwordFieldPin.requestFocus();
	    }

	    private void initComponents() {
		

        labelEnterPin = new Label();
        buttonCancel = new Button();
        buttonOk = new Button();
        labelDeviceAccess = new Label();
        labelTitle = new Label();
        labelLogo = new JLabel();
        passwordFieldPin = new JPasswordField();
        // Forces modality even when a constructor was asked for a non-modal dialog, so
        // setVisible(true) always blocks the caller until the dialog is disposed.
        setModal(true);
        setResizable(false);
        setTitle("Repositório de Chaves");
        // Closing from the title bar goes through closeDialog, which never calls the callback, so
        // the caller sees no PIN.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        labelEnterPin.setAlignment(Label.CENTER);
        labelEnterPin.setText("Informe o PIN");

        buttonCancel.setLabel("Cancelar");
        buttonCancel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                buttonCancelMouseClicked(evt);
            }
        });

        buttonOk.setLabel("Ok");
        buttonOk.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                buttonOkMouseClicked(evt);
            }
        });

        labelDeviceAccess.setAlignment(Label.CENTER);
        labelDeviceAccess.setText("Acesso ao Dispositivo de Segurança");

        labelTitle.setAlignment(Label.CENTER);
        labelTitle.setText("Repositório de Chaves");

        // The logo is loaded from the classpath; if the image is missing, getResource returns null
        // and the ImageIcon constructor fails, so construction depends on that resource.
        labelLogo.setIcon(new ImageIcon(getClass().getResource("/br/com/zenrovan/cd/passwordCallback/logo.png")));

        passwordFieldPin.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                passwordFieldPinKeyPressed(evt);
            }
        });

        // The labels and the PIN field span the full width inside container gaps, and the two
        // buttons share one row: Cancel at 91 pixels, a fixed 108-pixel gap, then Ok at 93 pixels.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(labelLogo, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(labelDeviceAccess, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(labelTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(labelEnterPin, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(buttonCancel, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                        .addGap(108, 108, 108)
                        .addComponent(buttonOk, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(passwordFieldPin, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // Top to bottom: logo, title fixed at 31 pixels, device-access label, PIN prompt, field, a
        // 20-pixel gap, then both buttons on one line.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(labelLogo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelTitle, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelDeviceAccess, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelEnterPin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(passwordFieldPin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(buttonCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonOk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the dialog from the layout, so getWidth and getHeight are already valid when
        // the caller centers it before showing it.
        pack();
    }
	    
    

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {
      // For a Dialog, the window ancestor is its owner frame, and disposing that frame also
      // disposes this owned dialog, which ends the modal wait.
      this.setVisible(false);
      Window window = SwingUtilities.getWindowAncestor(this);
      window.dispose();

    }
    private void buttonCancelMouseClicked(MouseEvent evt)
    {
	// No callback is made, so the caller keeps whatever value it had, which
	// GUIPasswordCallbackForMozilla clears to null before each prompt.
	passwordFieldPin.setText("");
	Window window = SwingUtilities.getWindowAncestor(this);
        window.dispose();
    }
	    
    private void buttonOkMouseClicked(MouseEvent evt)
    {
	if (callback != null)
	{
	    // An empty field still calls the callback with a zero-length array, so the caller gets an
	    // empty PIN rather than a give-up.
	    callback.setPassword(passwordFieldPin.getPassword());
	}
	 Window window = SwingUtilities.getWindowAncestor(this);
	    window.dispose();
    }

    // Enter confirma como o botao Ok
    private void passwordFieldPinKeyPressed(KeyEvent evt)
    {
	if (evt.getKeyCode() == KeyEvent.VK_ENTER)
	{
	    // Passes null as the event because buttonOkMouseClicked never reads it.
	    buttonOkMouseClicked(null);
	}
	
    }
	    
    private Button buttonCancel;
    private Button buttonOk;
    private JLabel labelLogo;
    private JPasswordField passwordFieldPin;
    private Label labelEnterPin;
    private Label labelDeviceAccess;
    private Label labelTitle;
	    
    /**
     * Shows the dialog alone on the event thread, without a callback, and exits the JVM when its
     * window is closed.
     */
    public static void main(String args[]) {
		
	EventQueue.invokeLater(
		new Runnable() {
			public void run() {
				GUIPasswordDialog dialog = new GUIPasswordDialog(new Frame(), true);
				dialog.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
    }

}
