/*
 * Shows a modal AWT dialog that asks for a PIN. It keeps the real typed characters in a Buffer
 * while the text field only displays '*', and hands them to an IPasswordCallback when the user
 * confirms. Key events on the text field keep password and the cursor index position in step:
 * keyTyped inserts printable characters at position, and keyReleased handles backspace, delete and
 * the left and right arrows. The Ok button leads to saveData, which refuses an empty buffer,
 * passes the characters to the callback if one was given and disposes the dialog. Cancel and
 * closing the window dispose it without calling the callback.
 */
package com.cs.security.repository;

import com.cs.util.awt.MsgBox;
import com.cs.util.io.Buffer;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class DefaultGUIPasswordDialog extends Dialog {

    /**
     * Receives the characters from saveData; when it is null, Ok only checks for input and closes
     * the dialog.
     */
    protected IPasswordCallback callback = null;
    /**
     * Holds the real typed characters, because the text field itself only ever receives '*'.
     */
    protected Buffer password = new Buffer();
    /**
     * Index in password where the next typed character goes, kept between 0 and password.size() by
     * the key handlers; after typing "ab" it is 2, and one left arrow makes it 1.
     */
    protected int position = 0;
    protected String title = "";
    private Button buttonCancel;
    private Button buttonOk;
    private Label labelEnterPin;
    private Label labelDeviceAccess;
    private Label labelTitle;
    private TextField textFieldPassword;

    /**
     * Leaves callback null and keeps the default title text that initComponents sets on
     * labelTitle.
     */
    public DefaultGUIPasswordDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public DefaultGUIPasswordDialog(Frame parent, boolean modal, IPasswordCallback callback, String title) {
        super(parent, modal);
        this.callback = callback;
        this.title    = title;
        initComponents();
        // This must come after initComponents, which sets labelTitle to its default text and would
        // otherwise overwrite the given title.
        labelTitle.setText(title);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        labelEnterPin = new Label();
        textFieldPassword = new TextField();
        buttonCancel = new Button();
        buttonOk = new Button();
        labelDeviceAccess = new Label();
        labelTitle = new Label();

        // Makes the dialog modal whatever modal value the constructor passed to super.
        setModal(true);
        setResizable(false);
        setTitle("Reposit\u00f3rio de Chaves");
        // Closing the window hides and disposes the dialog without reaching saveData or the
        // callback.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        labelEnterPin.setAlignment(Label.CENTER);
        labelEnterPin.setText("Informe o PIN");

        // A click can put the caret anywhere, and position does not follow it, so a mouse release
        // in the field empties the field, the buffer and position and the entry starts over.
        textFieldPassword.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                textFieldPasswordMouseReleased(evt);
            }
        });
        // keyTyped stores characters and keyReleased handles the editing keys; both have to see
        // every key for password to match what the field shows.
        textFieldPassword.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                textFieldPasswordKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                textFieldPasswordKeyTyped(evt);
            }
        });

        buttonCancel.setLabel("Cancelar");
        buttonCancel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                buttonCancelMouseClicked(evt);
            }
        });
        // Any key pressed while Cancel has focus closes the dialog, not only Enter or space.
        buttonCancel.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                buttonCancelKeyPressed(evt);
            }
        });

        buttonOk.setLabel("Ok");
        buttonOk.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                buttonOkMouseClicked(evt);
            }
        });
        // Likewise, any key pressed while Ok has focus goes to saveData.
        buttonOk.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                buttonOkKeyPressed(evt);
            }
        });

        labelDeviceAccess.setAlignment(Label.CENTER);
        labelDeviceAccess.setText("Acesso ao Dispositivo de Seguran\u00e7a");

        labelTitle.setAlignment(Label.CENTER);
        labelTitle.setText("Reposit\u00f3rio de Chaves");

        // The labels and text field stretch from a 346 preferred width. The buttons are fixed at
        // 91 and 93, with a stretchable gap of 162 between them. From top to bottom the order is
        // labelTitle, labelDeviceAccess, labelEnterPin, text field, buttons.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(buttonCancel, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 162, Short.MAX_VALUE)
                        .addComponent(buttonOk, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
                    .addComponent(textFieldPassword, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(71, 71, 71)
                        .addComponent(labelEnterPin, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                        .addGap(68, 68, 68))
                    .addComponent(labelDeviceAccess, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
                    .addComponent(labelTitle, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelTitle, GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelDeviceAccess, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(labelEnterPin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(textFieldPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(buttonCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonOk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes the layout computes; setResizable(false) keeps
        // it at that size.
        pack();
    }

    private void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    private void textFieldPasswordKeyTyped(KeyEvent evt) {
        byte keyChar = (byte)evt.getKeyChar();
        // Backspace, delete and every other control character are skipped here, so they never
        // enter the password; keyReleased handles the editing keys.
        if ((evt.getKeyChar() != 8) && (keyChar != 127) && !Character.isISOControl(evt.getKeyChar())) {
            // At or past the end the character is appended; otherwise it is inserted at position,
            // so "ac" with position 1 and 'b' typed becomes "abc" with position 2.
            if (position >= password.size()) {
                password.add(evt.getKeyChar());
                position++;
            } else {
                password.insert(position, new Buffer(keyChar));
                position++;
            }
            // Changing the event's character makes the field show '*' while the buffer keeps the
            // real character.
            evt.setKeyChar('*');
        }
    }

    private void buttonCancelKeyPressed(KeyEvent evt) {
        // Cancel disposes the dialog without calling the callback.
        dispose();
    }

    private void buttonCancelMouseClicked(MouseEvent evt) {
        dispose();
    }

    private void buttonOkKeyPressed(KeyEvent evt) {
        saveData();
    }

    private void buttonOkMouseClicked(MouseEvent evt) {
        saveData();
    }

    /**
     * This handles backspace (8), delete (127), and the arrow keys KeyEvent.VK_LEFT and VK_RIGHT.
     */
    private void textFieldPasswordKeyReleased(KeyEvent evt) {
        int key         = evt.getKeyCode();
        byte keyChar    = (byte)evt.getKeyChar();
        // An empty field after backspace means everything was erased, so the buffer and position
        // are reset; otherwise the character before position is removed, so "abc" at 3 becomes
        // "ab" at 2.
        if (evt.getKeyChar() == 8) {
            if (textFieldPassword.getText().length() == 0) {
                password.clear();
                position = 0;
            }
            // After a reset position is 0, so this check removes nothing more.
            if ((position > 0) && (position <= password.size()))
                password.remove(--position);
        } else if (keyChar == 127) {
            // Delete removes the character at position and leaves position unchanged, so "abc" at
            // 1 becomes "ac" at 1.
            if ((position >= 0) && (position < password.size()))
                password.remove(position);
        } else if (key == KeyEvent.VK_LEFT) {
            // The arrow keys move position along with the caret, clamped to the range 0 to
            // password.size().
            position--;
            if (position < 0)
                position = 0;
        } else if (key == KeyEvent.VK_RIGHT) {
            position++;
            if (position > password.size())
                position = password.size();
        }
    }

    private void textFieldPasswordMouseReleased(MouseEvent evt) {
        textFieldPassword.setText("");
        password.clear();
        position = 0;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds the dialog on the AWT event thread with a new Frame and no callback, and exits
        // the JVM when its window is closed.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                DefaultGUIPasswordDialog dialog = new DefaultGUIPasswordDialog(new Frame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    protected void saveData() {
        // An empty buffer shows a message and returns, leaving the dialog open for another try.
        if (password.size() == 0) {
            new MsgBox((Frame)getParent(), "A senha n\u00c3\u00a3o foi informada", false);
            return;
        }
        if (callback != null) {
            // The callback gets the buffer's real characters, not the asterisks shown in the
            // field.
            callback.setPassword(password.getAsString().toCharArray());
        }
        // The dialog is disposed only after a non-empty entry, whether or not a callback was set.
        dispose();
    }

    public String getPassword() {
        return textFieldPassword.getText();
    }

}
