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
	/**
	 * When set, this receives the typed PIN on OK. A null callback means OK just closes the
	 * dialog.
	 */
	protected IPasswordCallback callback = null;		// referencia a classe que chamou para setar a senha
	protected int position = 0;
	protected String title = "";
	
	    
	    /** Creates new form Password */
	    public GUIPasswordDialog(java.awt.Frame parent, boolean modal) {
	    	super(parent, modal);
	    	initComponents();
	    }
	    
	    /** Creates new form Password */
	    public GUIPasswordDialog(java.awt.Frame parent, boolean modal,IPasswordCallback callback,String title) {
	    	super(parent, modal);
	    	this.callback = callback;
	    	this.title = title;
	    	initComponents();
		// Must come after initComponents, which sets label3 to its default text.
		label3.setText(title);
	    	jPasswordField1.requestFocus();
	    }

	    private void initComponents() {
		

        label1 = new Label();
        buttonCancel = new Button();
        buttonOk = new Button();
        label2 = new Label();
        label3 = new Label();
        jLabel1 = new JLabel();
        jPasswordField1 = new JPasswordField();
        setModal(true);
        setResizable(false);
        setTitle("Repositório de Chaves");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        label1.setAlignment(1);
        label1.setText("Informe o PIN");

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

        label2.setAlignment(1);
        label2.setText("Acesso ao Dispositivo de Segurança");

        label3.setAlignment(1);
        label3.setText("Repositório de Chaves");

        // The logo must exist at this classpath path. If getResource returns null, building the
        // icon fails and so does construction.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/br/com/zenrovan/cd/passwordCallback/logo.png")));

        jPasswordField1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jPasswordField1KeyPressed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(label2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(label3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(label1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(buttonCancel, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                        .addGap(108, 108, 108)
                        .addComponent(buttonOk, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jPasswordField1, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label3, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPasswordField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(buttonCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonOk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }
	    
    

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {
      this.setVisible(false);
      Window window = SwingUtilities.getWindowAncestor(this);
      window.dispose();

    }
    /**
     * Clears the field and never calls the callback. The callback keeps whatever password it
     * already held.
     */
    private void buttonCancelMouseClicked(MouseEvent evt)
    {
	jPasswordField1.setText("");
	Window window = SwingUtilities.getWindowAncestor(this);
        window.dispose();
    }
	    
    /**
     * evt is not read, so the Enter handler can pass null.
     */
    private void buttonOkMouseClicked(MouseEvent evt)
    {
	if (callback != null)
	{
	    // Passes the char array from the field directly, without copying it here.
	    callback.setPassword(jPasswordField1.getPassword());
	}
	 Window window = SwingUtilities.getWindowAncestor(this);
	    window.dispose();
    }

    // Enter confirma como o botao Ok
    private void jPasswordField1KeyPressed(KeyEvent evt)
    {
	if (evt.getKeyCode() == KeyEvent.VK_ENTER)
	{
	    buttonOkMouseClicked(null);
	}
	
    }
	    
    private Button buttonCancel;
    private Button buttonOk;
    private JLabel jLabel1;
    private JPasswordField jPasswordField1;
    private Label label1;
    private Label label2;
    private Label label3;
	    
    /**
     * Standalone preview without a callback; closing the window ends the JVM.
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
