/*
 * Modal AWT dialog that lists certificates from a caller-supplied map and records which one the
 * user picked. The constructor builds one list row per map entry and then shows the dialog, which
 * blocks until the dialog is hidden; afterwards the caller reads isOk, isCancel and certificate.
 * The OK handler maps the selected row index back to an entry by iterating the same map again, so
 * the map must not change between construction and the click.
 */
package br.com.zenrovan.cd.applet.signer.main.reduced;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChooseCertificateDialog extends Dialog implements ActionListener, WindowListener
{
	/**
	 * Set only by the OK button when a row is selected, as isCancel is set only by Cancel; closing
	 * the window leaves both false.
	 */
	public boolean                    isOk 			= false;
	public boolean                    isCancel 		= false;
	/**
	 * The chosen key/value pair, null until OK succeeds.
	 */
	public Map.Entry<String, CertificateDto> certificate = null;
	
	private Button           		  ok;
    private Button          		  can;
    
    protected Map<String, CertificateDto> mapOfCertificates = new HashMap<String, CertificateDto>();
    
    protected List list = null;
    
    public ChooseCertificateDialog( Frame frame,
    		                        String appTitle, 
    		                        String title, 
    		                        String subTitle, 
    		                        Map mapOfCertificates
    		                        ) 
    {    	
        super (frame, appTitle, true);
        
        // Replaces the empty HashMap from the field initializer; the argument is raw-typed, and
        // its values are cast to CertificateDto below.
        this.mapOfCertificates = mapOfCertificates;
        
        setLayout (new BorderLayout());
        setPreferredSize( new Dimension( 600, 200 ) );
        setMinimumSize( new Dimension( 600, 200 ) );
        setBackground (Color.WHITE);
        
        setTitle( title );
        
        
        Panel   	  p =new Panel(  );
        p.setLayout( new FlowLayout( FlowLayout.CENTER ) );            
        p.add ("Title", new Label(subTitle)); 
        
        
        list = new List(5);
        
        Iterator          			   it   = mapOfCertificates.entrySet().iterator();
        Map.Entry<String, CertificateDto> entry;
        
        while (it.hasNext()) 
        {
            entry = (Map.Entry) it.next();
            
            CertificateDto certificateDto = (CertificateDto)entry.getValue();
            
            // Each row shows the subject CN and the expiry date, in the order the map's iterator
            // yields entries.
            String cert = "CN=" + certificateDto.getSubjectCn() + ", Válido até: " + certificateDto.getNotAfter();
            
            list.add( cert );            
        }
        
        
        p.add ("List", list);
        add ("Center", p);        
                
        addOKCancelPanel ();
        pack();

        addWindowListener(this);
        // Because the dialog is modal, this call does not return until OK, Cancel or closing hides
        // it, so the constructor returns with the result already set.
        setVisible( true );
        
    }

    void addOKCancelPanel () 
    {
        Panel p =new Panel(  );
        p.setLayout (new FlowLayout());
        createOKButton (p);
        createCancelButton (p);
        add ("South", p);
    }
    
    void createOKButton (Panel p) 
    {
        p.add(ok=new Button("OK"));
        ok.addActionListener (this);
    }
    
    void createCancelButton (Panel p) 
    {
        p.add(can=new Button("Cancel"));
        can.addActionListener (this);
    }
    
    void createFrame () 
    {
        Dimension d=getToolkit().getScreenSize ();
        setLocation (d.width/3, d.height/3);
    }
    
    public void actionPerformed (ActionEvent ae) 
    {
        if(ae.getSource() == ok ) 
        {
            // With no selection the dialog stays open, certificate stays null and isOk stays
            // false.
            int index 	= list.getSelectedIndex();
            
            if( index < 0 )
            	return;
            
            isOk = true;
            int count = 0;
            
            // the list rows follow the map's iteration order
        	Iterator          			   it   = mapOfCertificates.entrySet().iterator();
        	Map.Entry<String, CertificateDto> entry;
        	
            while( it.hasNext() ) 
            {
                entry = (Map.Entry) it.next();
                
                // The post-increment compares before counting up: with the third row selected,
                // index is 2 and the third entry matches when count is 2.
                if( index == count++ ) 
                {
                	certificate = entry;
                	break;
                }
                
                
            }
            
            setVisible(false);
        }
        else if ((ae.getSource() == can)) 
        {        	
            // Cancel leaves certificate and isOk untouched.
            isCancel = true;
            setVisible(false);
        }
    }
    
    public Map.Entry<String, CertificateDto> getCertificate() 
	{
    	return certificate;
    }
    
	@Override
	public void windowOpened(WindowEvent e) {
	}
	
	@Override
	public void windowClosing(WindowEvent e) 
	{
		// Closing from the title bar hides and releases the dialog without touching isOk, isCancel
		// or certificate.
		setVisible(false);
        dispose();
	}
	
	@Override
	public void windowClosed(WindowEvent e) {
		setVisible(false);
        dispose();
	}
	
	@Override
	public void windowIconified(WindowEvent e) {
	}
	@Override
	public void windowDeiconified(WindowEvent e) {
	}
	
	@Override
	public void windowActivated(WindowEvent e) {
	}
	
	@Override
	public void windowDeactivated(WindowEvent e) {
	}
    
}
