/*
 * Shows a small AWT progress window for a signing run and updates it through the digital-signature
 * callback interface. The constructor builds the layout and shows the window without blocking.
 * setPhase and sendMessage then rewrite the phase and detail labels, while stop, stopWithError or
 * the Cancel button hide and dispose the window. The progress-counter, key-size and operation
 * callbacks do nothing.
 */
package br.com.zenrovan.cd.applet.signer.sign;

import com.cs.sdk.security.IDigitalSignatureCallbackHandler;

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

public class DigitalSignFeedBackDialog extends Dialog implements ActionListener, IDigitalSignatureCallbackHandler {

    private static final long serialVersionUID = -3084224878422896184L;

    private Panel panel;
    private Label labelTitle;
    private Button cancel;
    private Label labelSubTitle;
    private Label labelPhase;
    private Label labelDetails;



    /**
     * Builds the window at a fixed 600x200 size with a white background, placed at one third of
     * the screen width and height; on a 1920x1080 screen its top-left corner lands at (640, 360).
     */
    public DigitalSignFeedBackDialog (Frame parent, String appTitle, String title, String subTitle) {

        super (parent, appTitle, true);

        this.panel = new Panel ();
        this.labelTitle = new Label ();
        this.cancel = new Button ();
        this.labelSubTitle = new Label ();
        this.labelPhase = new Label ();
        this.labelDetails = new Label ();

        this.setLayout (new BorderLayout ());
        this.setPreferredSize (new Dimension (600, 200));
        this.setSize (new Dimension (600, 200));
        this.setBackground (Color.WHITE);

        this.setTitle (appTitle);
        int x = this.getToolkit ().getScreenSize ().width / 3;
        int y = this.getToolkit ().getScreenSize ().height / 3;
        this.setLocation (x, y);

        this.panel = new Panel ();
        // Six rows, five of them used: title, subtitle, phase, details, then the button row;
        // GridLayout places components in the order they are added, so reordering these calls
        // reorders the rows.
        this.panel.setLayout (new GridLayout (6, 1));

        this.labelTitle = new Label (title);
        this.panel.add ("Center", this.labelTitle);

        this.labelSubTitle = new Label (subTitle);
        this.panel.add ("Center", this.labelSubTitle);

        this.labelPhase = new Label ("");
        this.panel.add ("Center", this.labelPhase);

        this.labelDetails = new Label ("");
        this.panel.add ("Center", this.labelDetails);

        Panel buttonPanel = new Panel ();
        buttonPanel.setLayout (new FlowLayout (FlowLayout.CENTER));

        buttonPanel.add (this.cancel = new Button ("Cancel"));

        this.cancel.addActionListener (this);
        this.panel.add (buttonPanel);

        this.add ("Center", this.panel);

        this.pack ();
        // The dialog is created modal but switched to modeless before being shown, so setVisible
        // returns at once and the constructor does not block its caller while signing goes on.
        this.setModal (false);
        this.setVisible (true);

    }



    /**
     * Cancel only hides and disposes this window; nothing in this class notifies the signer.
     */
    public void actionPerformed (ActionEvent ae) {
        this.setVisible (false);
        this.dispose ();
    }



    @Override
    public void initKeySize (int i) {
        // not yet supported
    }



    @Override
    public void setOperation (int i) {
        // not yet supported
    }



    @Override
    public void setPhase (int i) {

        // This default text stays when the phase code matches none of the interface constants
        // below.
        this.labelPhase.setText ("assinando...");

        switch (i) {
        case PHASE_INIT_CERT_REPOS:
            this.labelPhase.setText ("inicializando o repositÃ³rio de certificados...");
            break;
        case PHASE_GET_MY_CERT_FROM_REPOS:
            this.labelPhase.setText ("recuperando o certificado do repositÃ³rio de certificados...");
            break;
        case PHASE_GET_PRIVATE_KEY_FROM_REPOS:
            this.labelPhase.setText ("acessando a chave privada...");
            break;
        case PHASE_RETRIEVE_CERT_PATH_FROM_REPOS:
            this.labelPhase.setText ("recuperando a cadeia de certificaÃ§Ã£o...");
            break;
        case PHASE_BUILD_CMS_SIGNER_INFO:
            this.labelPhase.setText ("construindo as informaÃ§Ãµes do assinante na assinatura...");
            break;
        case PHASE_SIGN_DATA:
            this.labelPhase.setText ("assinando os dados...");
            break;
        case PHASE_ADD_TO_CMS_SIGNER_INFOS:
            this.labelPhase.setText ("adicionando as informaÃ§Ãµes no pacote assinado...");
            break;
        case PHASE_ADD_CERTIFICATE_TO_CMS:
            this.labelPhase.setText ("adicionando o certificado no pacote...");
            break;
        case PHASE_ENCODE_SIGNED_DATA:
            this.labelPhase.setText ("codificando o CMS...");
            break;
        case PHASE_DECODE_CMS:
            this.labelPhase.setText ("decodificando o CMS...");
            break;
        }

        // Echoes whichever phase text was chosen to standard output.
        System.out.println ("setPhase:" + this.labelPhase.getText ());

    }



    @Override
    public void start () {
        this.labelPhase.setText ("iniciando...");
        System.out.println ("assinando...");
    }



    @Override
    public void stop () {
        // Hides the window and releases its native resources through dispose, after which the
        // dialog is not shown again.
        this.setVisible (false);
        this.dispose ();
        System.out.println ("finalizado");
    }



    @Override
    public void stopWithError (String errors) {
        // The errors argument is not displayed; the window just closes.
        this.setVisible (false);
        this.dispose ();
        System.out.println ("finalizado com erro");
    }



    @Override
    public void sendMessage (int messageCode, String message) {

        // The message code is ignored; each message replaces the previous details text.
        this.labelDetails.setText (message);
    }



    @Override
    public void addProcessCounter () {
        // not yet supported
    }



    @Override
    public void setProcessMax (int i) {
        // not yet supported
    }



    @Override
    public void setProcessMin (int i) {
        // not yet supported
    }

}
