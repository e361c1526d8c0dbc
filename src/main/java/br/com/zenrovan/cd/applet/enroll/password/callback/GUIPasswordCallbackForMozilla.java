/*
 * Supplies PINs to JSS by showing a modal PIN dialog each time one is asked for, both for the
 * first attempt and for the confirmation. createWindow clears userPassword and opens the dialog,
 * which blocks until it is closed. The dialog writes the typed characters back through setPassword
 * only when Ok or Enter is used. Afterwards each getter turns a null userPassword into
 * GiveUpException and otherwise wraps the characters in a JSS Password.
 */
package br.com.zenrovan.cd.applet.enroll.password.callback;

import com.cs.security.repository.IPasswordCallback;

import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Rectangle;

import org.mozilla.jss.util.Password;
import org.mozilla.jss.util.PasswordCallback;
import org.mozilla.jss.util.PasswordCallbackInfo;

public class GUIPasswordCallbackForMozilla implements PasswordCallback,IPasswordCallback {

	protected char[] userPassword = null;
	protected GUIPasswordDialog dialog = null;
	
 public void createWindow(String title)
	    throws HeadlessException
 	{
	  GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	  GraphicsDevice screen = ge.getDefaultScreenDevice();
	  // Cleared before each prompt so that, when this prompt is cancelled, a PIN from an earlier
	  // prompt cannot be returned.
	  userPassword = null;
	  dialog     = new GUIPasswordDialog(new Frame(screen.getDefaultConfiguration()),true,this,title);
	  Rectangle gcBounds = screen.getDefaultConfiguration().getBounds();
		
	  // Centers the dialog on the default screen: a 1920-wide screen and a 400-wide dialog give x
	  // = 960 - 200 = 760.
	  int x = (gcBounds.width/2)-(dialog.getWidth()/2);
	  int y= (gcBounds.height/2)-(dialog.getHeight()/2);
		
	  dialog.setLocation(x,y);
	  dialog.setVisible(true);
	
	  //force refresh
	  dialog.repaint();
	}
	
 
	 public Password getPasswordFirstAttempt(PasswordCallbackInfo info)
		    throws PasswordCallback.GiveUpException
	 {
		 String title = "";
		 if (info != null )
		 {
			 title = info.getName() ;
		 }
		 createWindow(title);
		
		 // If OK was never pressed, GiveUpException is thrown.
		 if (userPassword == null)
		 {
			 throw new PasswordCallback.GiveUpException();
		 }
		 Password password =  new Password("".toCharArray());
		 if (userPassword != null)
		 {
			 password = new Password(userPassword);
		 }
		 return password;
	 }
	 public Password getPasswordAgain(PasswordCallbackInfo info)
		    throws PasswordCallback.GiveUpException
	 {
		 String title = "";
		 if (info != null )
		 {
			 title = info.getName() + " confirmação" ;
		 }
		 createWindow(title);
		 if (userPassword == null)
		 {
			 throw new PasswordCallback.GiveUpException();
		 }
		
		 Password password =  new Password("".toCharArray());
		 if (userPassword != null)
		 {
			 password = new Password(userPassword);
		 }
		 return password;
	 }


	public void setPassword(char[] password) {
		userPassword= password;
	}
}
