/*
 * Implements the JSS password callback with a modal Swing dialog centred on the default screen.
 * Each prompt clears the stored password, shows the dialog, and then reads the userPassword field,
 * which setPassword fills. If the field is still null after the dialog returns, the prompt throws
 * GiveUpException, which JSS reads as the user declining.
 */
package com.cs.security.repository;

import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Rectangle;

import org.mozilla.jss.util.Password;
import org.mozilla.jss.util.PasswordCallback;
import org.mozilla.jss.util.PasswordCallbackInfo;

/**
 * Default class for password callback
 * 
 */
public class DefaultGUIPasswordCallbackForMozilla implements PasswordCallback, IPasswordCallback
{
  /**
   * Null means no password has been delivered for the current prompt.
   */
  protected char[] userPassword = null;
  protected DefaultGUIPasswordDialog dialog = null;

  public void createWindow(String title) throws HeadlessException
  {
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice screen = ge.getDefaultScreenDevice();

    // Clearing the field before each prompt keeps a cancelled dialog from returning the previous
    // answer.
    userPassword = null;
    Frame owner = new Frame(screen.getDefaultConfiguration());
    dialog = new DefaultGUIPasswordDialog(owner, true, this, title);

    // Get size of the screen
    Rectangle gcBounds = screen.getDefaultConfiguration().getBounds();

    // Determine the new location of the window
    int x = (gcBounds.width / 2) - (dialog.getWidth() / 2);
    int y = (gcBounds.height / 2) - (dialog.getHeight() / 2);

    dialog.setLocation(x, y);
    dialog.setVisible(true);
    dialog.repaint();
    // The temporary owner frame is disposed once setVisible returns.
    owner.dispose();
  }

  @Override
  public Password getPasswordFirstAttempt( PasswordCallbackInfo info)
      throws PasswordCallback.GiveUpException
  {
    String title = "";
    if(info!=null)
    {
      // The dialog title is the token name supplied by JSS, or empty when no info is given.
      title = info.getName();
    }
    createWindow(title);
    // If OK was never pressed, GiveUpException is thrown.
    if (userPassword == null)
    {
      throw new PasswordCallback.GiveUpException();
    }
    Password password = new Password("".toCharArray());
    if (userPassword != null)
    {
      password = new Password(userPassword);
    }
    return password;
  }

  @Override
  public Password getPasswordAgain( PasswordCallbackInfo info)
      throws PasswordCallback.GiveUpException
  {
    String title = "";
    if(info!=null)
    {
      // Adds " confirm" so the second prompt, for a new password, can be told apart from the
      // first.
      title = info.getName() + " confirm";
    }
    createWindow(title);
    if (userPassword == null)
    {
      throw new PasswordCallback.GiveUpException();
    }
    Password password = new Password("".toCharArray());
    if (userPassword != null)
    {
      password = new Password(userPassword);
    }
    return password;
  }

  @Override
  public void setPassword(char[] password)
  {
    // Stores the given array itself; the getPassword methods wrap it in a JSS Password.
    userPassword = password;
  }
}
