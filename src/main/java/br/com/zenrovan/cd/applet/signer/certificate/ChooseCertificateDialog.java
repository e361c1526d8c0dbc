package br.com.zenrovan.cd.applet.signer.certificate;

import com.cs.security.pki.template.dto.CertificateDto;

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

/**
 * Modal picker listing the given certificates. The caller reads certificate or getCertificate()
 * once the constructor returns.
 */
public class ChooseCertificateDialog extends Dialog implements ActionListener, WindowListener {

	private static final long serialVersionUID = -7242917499510276579L;

	public boolean isOk = false;

	public boolean isCancel = false;

	public Map.Entry<String, CertificateDto> certificate = null;

	private Button ok, can;

	protected Map<String, CertificateDto> mapOfCertificates = new HashMap<String, CertificateDto>();

	protected List list = null;

	/**
	 * Because the dialog is modal, setVisible at the end blocks, so this constructor returns only
	 * after the dialog has been hidden. The map's keys must be Strings and its values
	 * CertificateDto.
	 */
	public ChooseCertificateDialog(Frame frame, String appTitle, String title, String subTitle, Map mapOfCertificates) {
		// Pass true in the third param to make this dialog modal.
		super(frame, appTitle, true);
		// The caller's map is used directly. It is read again when OK is pressed.
		this.mapOfCertificates = mapOfCertificates;
		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(600, 200));
		setMinimumSize(new Dimension(600, 200));
		setBackground(Color.WHITE);
		this.setTitle(title);

		// Instantiate a Panel to display some text
		Panel p = new Panel();
		p.setLayout(new FlowLayout(FlowLayout.CENTER));

		p.add("Title", new Label(subTitle));
		// Five rows are visible at once.
		list = new List(5);
		// Rows are added in the map's iteration order. actionPerformed relies on that same order
		// to turn a selected row back into an entry.
		Iterator it = mapOfCertificates.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, CertificateDto> entry = (Map.Entry) it.next();
			
			CertificateDto certificateDto = entry.getValue();
			String cert = "CN=" + certificateDto.getSubjectDN().getCn() + ", V" + "\u00c3" + "\u00a1" + "lido at" + "\u00c3" + "\u00a9: "
					+ certificateDto.getNotAfter();
			
			list.add(cert);
		}

		p.add("List", list);
		add("Center", p);
		addOKCancelPanel();
		pack();

		// The listener must be registered before the modal dialog blocks in setVisible
		this.addWindowListener(this);
		setVisible(true);
	}

	/** Add the OK and Cancel buttons at the bottom of the screen */
	void addOKCancelPanel() {
		// Create a Panel for the buttons
		Panel p = new Panel();
		p.setLayout(new FlowLayout());
		createOKButton(p);
		createCancelButton(p);
		add("South", p);
	}

	/** Add OK Button */
	void createOKButton(Panel p) {
		p.add(ok = new Button("OK"));
		ok.addActionListener(this);
	}

	/** Add Cancel Button */
	void createCancelButton(Panel p) {
		p.add(can = new Button("Cancel"));
		can.addActionListener(this);
	}

	/** Place the dialog at a third of the screen size */
	void createFrame() {
		Dimension d = getToolkit().getScreenSize();
		setLocation(d.width / 3, d.height / 3);
	}

	/** Called when the user presses a button in the dialog */
	@Override
	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == ok) { // If OK was pressed,
			// With nothing selected the dialog stays open, certificate stays null and isOk
			// stays false.
			int index = list.getSelectedIndex();
			if(index<0) return;
			isOk = true; // we'll pick up the data later...
			int count=0;
	        // Row N is matched to the Nth entry of the same iteration the constructor used, so the
	        // map must not change while the dialog is open.
	        Iterator it = mapOfCertificates.entrySet().iterator();
	        while (it.hasNext()) {
	        	Map.Entry<String, CertificateDto> entry = (Map.Entry)it.next();
	            if(index == count++) {
	            	certificate = entry;
	            	break;
	            }
	        }			
			setVisible(false); // hide the dialog
		} else if (ae.getSource() == can) { // If cancel was pressed,
			isCancel = true;
			setVisible(false); // hide the dialog
		}
	}

	public Map.Entry<String, CertificateDto> getCertificate() {
		return certificate;
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		setVisible(false); // hide the dialog
		dispose();
	}

	@Override
	public void windowClosed(WindowEvent e) {
		setVisible(false); // hide the dialog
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
