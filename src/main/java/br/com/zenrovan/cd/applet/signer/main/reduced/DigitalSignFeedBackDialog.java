/*
 * Progress dialog with a title, a subtitle, two initially empty status labels and a Cancel button,
 * stacked in one column. It is built modal but switched to modeless before being shown, so the
 * constructor returns right away while the dialog stays on screen.
 */
package br.com.zenrovan.cd.applet.signer.main.reduced;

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

public class DigitalSignFeedBackDialog extends Dialog implements ActionListener
{
	private static final long serialVersionUID = -4434574683697139304L;
	
	private Panel                 panel           = new Panel();    
    private Label                 labelTitle      = new Label();    
    private Button                cancel          = new Button();    
    private Label                 labelSubTitle   = new Label();
    private Label                 labelPhase      = new Label();
    private Label                 labelDetails    = new Label();
    
    public DigitalSignFeedBackDialog(Frame frame, String appTitle, String title, String subTitle) {
        
        super (frame, appTitle, true);
        setLayout (new BorderLayout());
        setPreferredSize( new Dimension( 600, 200 ) );
        setSize( new Dimension( 600, 200 ) );
        setBackground (Color.WHITE);
        setTitle(appTitle);
        
        // Places the top-left corner a third of the way across and down the screen, e.g. 640, 360
        // on a 1920x1080 display.
        int x = getToolkit().getScreenSize().width/3;
        int y = getToolkit().getScreenSize().height/3;
        
        setLocation(x,y);           
                        
        panel = new Panel();
        // Six rows for five components, so the last row stays empty; GridLayout ignores the
        // "Center" constraint strings.
        panel.setLayout(new GridLayout(6,1) );
        
        labelTitle = new Label( title );
        panel.add("Center", labelTitle );
        
        labelSubTitle = new Label( subTitle );
        panel.add("Center", labelSubTitle );
        
        labelPhase = new Label( "" );
        panel.add("Center", labelPhase );
      
        labelDetails = new Label( "" );
        panel.add("Center", labelDetails );        
                
        Panel   panel2 = new Panel();
        panel2.setLayout( new FlowLayout( FlowLayout.CENTER ) );            
        panel2.add(cancel = new Button("Cancel"));
        cancel.addActionListener(this);
        panel.add( panel2 );
        
        add("Center", panel);
       
        pack();
        // Must come before setVisible(true), since a modal dialog would block the constructor
        // there.
        setModal(false);
        setVisible(true);
    }
    
    public void actionPerformed(ActionEvent ae) 
    { 
    	// Cancel is the only source registered, so any action hides and releases the dialog.
    	setVisible(false);
        dispose();
    }
    
   
}
