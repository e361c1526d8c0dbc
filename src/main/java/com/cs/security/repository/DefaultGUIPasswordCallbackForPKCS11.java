/*
 * Asks for a PKCS#11 password through the same centred modal dialog and hands back the raw
 * character array. createWindow shows the dialog, which is given this instance, and each getter
 * returns whatever setPassword last stored. The field is null until setPassword is first called,
 * and it is not cleared between prompts.
 */
package com.cs.security.repository;

import com.cs.authentication.IPasswordCallbackGUI;

import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Rectangle;

/**
 * Default class for password callback
 * 
 */
public class DefaultGUIPasswordCallbackForPKCS11 implements IPasswordCallback, IPasswordCallbackGUI
{

  protected char[] userPassword = null;
  protected DefaultGUIPasswordDialog dialog = null;

  public void createWindow(String title) throws HeadlessException
  {
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice screen = ge.getDefaultScreenDevice();

    Frame owner = new Frame(screen.getDefaultConfiguration());
    dialog = new DefaultGUIPasswordDialog(owner, true,this,title);

    // Get size of the screen
    Rectangle gcBounds = screen.getDefaultConfiguration().getBounds();

    // Determine the new location of the window
    int x = (gcBounds.width / 2) - (dialog.getWidth() / 2);
    int y = (gcBounds.height / 2) - (dialog.getHeight() / 2);

    dialog.setLocation(x, y);
    dialog.setVisible(true);
    dialog.repaint();
    owner.dispose();
  }

  /**
   * Returns the field as it stands after the dialog, which is the same array that setPassword
   * received.
   */
  public char[] getPasswordFirstAttempt(String title)
  {
    this.createWindow(title);
    return this.userPassword;
  }

  public char[] getPasswordAgain(String title)
  {
    this.createWindow(title);
    return this.userPassword;
  }

  @Override
  public void setPassword(char[] password)
  {
    userPassword = password;
  }

  /**
   * Only true opens the dialog, with a fixed title; false does nothing.
   */
  @Override
  public void setVisible(boolean flag)
  {
    if(flag==true)
    {
      this.createWindow("Informa a senha");
    }
  }

  /**
   * Returns the last stored password without opening any dialog.
   */
  @Override
  public char[] readPassword() 
  {
     return this.userPassword;
  }

}
