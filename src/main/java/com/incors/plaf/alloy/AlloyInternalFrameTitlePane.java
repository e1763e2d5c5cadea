/*
 * Supplies the title bar for a JInternalFrame by feeding that frame's title, icon, state flags and
 * message type into the shared AlloyTitlePane machinery. The constructor reads the frame's palette
 * flag and the look-and-feel icons, then calls init(). After that, FramePropertyChangeListener
 * keeps the pane in step with the frame as its properties change. The paintIcon and getIconWidth
 * methods scale oversized images to a 16-pixel height in the same way, so the width used for
 * layout matches what is drawn. dispose() detaches the listener and clears the frame, after which
 * most state queries answer false or null.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class AlloyInternalFrameTitlePane extends AlloyTitlePane {
    private JInternalFrame frame;

    /**
     * A null frame leaves frameType and isPalette at their inherited values; the fallback icons
     * are read before init() so they are already assigned when it runs.
     */
    public AlloyInternalFrameTitlePane(JInternalFrame frame) {
        this.frame = frame;
        if (frame!=null) {
            this.frameType = FRAME_TYPE_FRAME;
            Object isPaletteProperty = frame.getClientProperty("JInternalFrame.isPalette");
            if (isPaletteProperty instanceof Boolean) {
                isPalette = ((Boolean)isPaletteProperty).booleanValue();
            }
        }
        defaultIcon = UIManager.getIcon("InternalFrame.icon");
        inactiveIcon = UIManager.getIcon("InternalFrame.inactiveIcon");

        init();

    }



    /**
     * Only acts when the frame allows closing, and then goes through doDefaultCloseAction so the
     * frame's own close policy decides what happens.
     */
    protected void closeFrame() {
        if (frame.isClosable()) {
          frame.doDefaultCloseAction();
        }
    }

    private Icon defaultIcon;
    private Icon inactiveIcon;
    /**
     * An ImageIcon taller than 16 is drawn scaled to height 16 with its width in proportion, e.g.
     * 32x24 becomes 21x16. Any shorter icon is centred vertically, e.g. height 10 gives a y offset
     * of (16-10)/2 = 3.
     */
    protected void paintIcon(Graphics g, int x, int y) {
        int iconSize = 16;
        Icon frameIcon = getFrameIcon();
        if (frameIcon instanceof ImageIcon) {
            int iconHeight = frameIcon.getIconHeight();
            // Only ImageIcons can be rescaled through drawImage; other icons are painted at their
            // own size.
            if (iconHeight>iconSize)
                g.drawImage(((ImageIcon)frameIcon).getImage(), x, y, frameIcon.getIconWidth()*iconSize/iconHeight, iconSize, null);
            else
                frameIcon.paintIcon(menuBar, g, x, y+((iconSize-iconHeight)/2));
        } else if (frameIcon != null) {
            int iconHeight = frameIcon.getIconHeight();
            frameIcon.paintIcon(menuBar, g, x, y+((iconSize-iconHeight)/2));
        }
    }

    /**
     * Must stay in step with paintIcon: the same 32x24 image reports 32*16/24 = 21, and a null
     * icon reports 0 so no space is reserved.
     */
    protected int getIconWidth() {
        Icon frameIcon = getFrameIcon();
        if (frameIcon instanceof ImageIcon) {
            int iconHeight = frameIcon.getIconHeight();
            if (frameIcon.getIconHeight()>16)
                return frameIcon.getIconWidth()*16/iconHeight;
            else
                return frameIcon.getIconWidth();
        } else if (frameIcon != null) {
            return frameIcon.getIconWidth();
        } else
            return 0;
    }

    /**
     * A frame with no icon of its own gets defaultIcon when selected and inactiveIcon otherwise.
     * AlloyInternalFrameUI clears the look-and-feel default icon on install so that this fallback
     * takes over.
     */
    private Icon getFrameIcon() {
      if (frame != null) {
          Icon frameIcon = frame.getFrameIcon();
          if (frameIcon == null) {
              if (isActive())
                  return defaultIcon;
              else
                  return inactiveIcon;
          } else {
              return frameIcon;
          }
      } else {
          return null;
      }
  }

  protected String getFrameTitle() {
      return frame == null ? null : frame.getTitle();
  }

  protected ComponentOrientation getFrameComponentOrientation() {
      return frame.getComponentOrientation();
  }

  protected boolean isActive() {
      return frame == null ? false : frame.isSelected();
  }

  /**
   * Title panes whose frameType is one of the message-dialog kinds never show a close button, even
   * when the frame is closable.
   */
  protected boolean isFrameClosable() {
      if (frameType != FRAME_TYPE_FRAME && frameType != FRAME_TYPE_DIALOG)
          return false;
      return frame == null ? false : frame.isClosable();
  }

  protected boolean isFrameIconifiable() {
      return frame == null ? false : frame.isIconifiable();
  }

  protected boolean isFrameIconified() {
      return frame == null ? false : frame.isIcon();
  }

  protected boolean isFrameMaximizable() {
      return frame == null ? false : frame.isMaximizable();
  }

  protected boolean isFrameMaximized() {
      return frame == null ? false : frame.isMaximum();
  }

  /**
   * Always reports left-to-right, whatever getFrameComponentOrientation returns.
   */
  protected boolean isLeftToRight() {
      return true;
  }

  protected void iconifyFrame() {
      // A vetoed change is swallowed, so the frame simply stays as it was.
      try { frame.setIcon(true); } catch (java.beans.PropertyVetoException e2) { }
  }

  protected void maximizeFrame() {
      try { frame.setMaximum(true); } catch (java.beans.PropertyVetoException e2) { }
  }

  /**
   * Maximized takes precedence: a frame that is both maximized and iconified is only un-maximized
   * by one call.
   */
  protected void restoreFrame() {
      try {
          if (frame.isMaximum()) frame.setMaximum(false);
          else if (frame.isIcon()) frame.setIcon(false);
      } catch (java.beans.PropertyVetoException e2) { }

  }

  protected PropertyChangeListener propertyChangeListener;

  /**
   * Needs a non-null frame, so it must run before dispose(); uninstallListeners removes the same
   * instance stored here.
   */
  protected void installListeners() {
      propertyChangeListener = new FramePropertyChangeListener();
      frame.addPropertyChangeListener(propertyChangeListener);
  }

  protected void uninstallListeners() {
      frame.removePropertyChangeListener(propertyChangeListener);
  }

  /**
   * Removes the listener before dropping the frame reference, because uninstallListeners still
   * needs the frame.
   */
  protected void dispose() {
      uninstallListeners();
      frame = null;
  }

  protected Font getTitleFont() {
      return UIManager.getFont("InternalFrame.titleFont");
  }

  /**
   * Each message-dialog type has its own option-pane key; plain frames, plain dialogs and any
   * other type use the internal frame colour.
   */
  protected Color getTitleBackground() {
      switch (frameType) {
          case FRAME_TYPE_FRAME:
              return UIManager.getColor("InternalFrame.titleBackground");
          case FRAME_TYPE_INFORMATION_DIALOG:
              return UIManager.getColor("OptionPane.informationDialog.titlePane.background");
          case FRAME_TYPE_QUESTION_DIALOG:
              return UIManager.getColor("OptionPane.questionDialog.titlePane.background");
          case FRAME_TYPE_WARNING_DIALOG:
              return UIManager.getColor("OptionPane.warningDialog.titlePane.background");
          case FRAME_TYPE_ERROR_DIALOG:
              return UIManager.getColor("OptionPane.errorDialog.titlePane.background");
          default:
              return UIManager.getColor("InternalFrame.titleBackground");
      }
  }

  protected Color getTitleForeground() {
      switch (frameType) {
          case FRAME_TYPE_FRAME:
              return UIManager.getColor("InternalFrame.titleForeground");
          case FRAME_TYPE_INFORMATION_DIALOG:
              return UIManager.getColor("OptionPane.informationDialog.titlePane.foreground");
          case FRAME_TYPE_QUESTION_DIALOG:
              return UIManager.getColor("OptionPane.questionDialog.titlePane.foreground");
          case FRAME_TYPE_WARNING_DIALOG:
              return UIManager.getColor("OptionPane.warningDialog.titlePane.foreground");
          case FRAME_TYPE_ERROR_DIALOG:
              return UIManager.getColor("OptionPane.errorDialog.titlePane.foreground");
          default:
              return UIManager.getColor("InternalFrame.titleForeground");
      }
  }

  protected Color getIndicatorColor() {
      switch (frameType) {
          case FRAME_TYPE_FRAME:
              return UIManager.getColor("InternalFrame.indicatorColor");
          case FRAME_TYPE_INFORMATION_DIALOG:
              return UIManager.getColor("OptionPane.informationDialog.indicatorColor");
          case FRAME_TYPE_QUESTION_DIALOG:
              return UIManager.getColor("OptionPane.questionDialog.indicatorColor");
          case FRAME_TYPE_WARNING_DIALOG:
              return UIManager.getColor("OptionPane.warningDialog.indicatorColor");
          case FRAME_TYPE_ERROR_DIALOG:
              return UIManager.getColor("OptionPane.errorDialog.indicatorColor");
          default:
              return UIManager.getColor("InternalFrame.indicatorColor");
      }
  }

  /**
   * Keeps the tooltip equal to the full title only while it differs from displayedTitle. Iconified
   * frames and titles shown in full get no tooltip, and setToolTipText is only called when the
   * value would actually change.
   */
  public void paintComponent(Graphics g) {
      super.paintComponent(g);
      String tooltip = getToolTipText();
      if (isFrameIconified()) {
          if (tooltip!=null) setToolTipText(null);
      } else {
          String text = getFrameTitle();
          // A null title is treated as empty, so equals() below is never called on null.
          if (text==null) text = "";
          if (!text.equals(displayedTitle)) {
              if (!text.equals(tooltip)) setToolTipText(text);
          } else {
              if (tooltip!=null) setToolTipText(null);
          }
      }
  }

  /**
   * PropertyChangeListener for the internal frame.
   */
  protected class FramePropertyChangeListener implements PropertyChangeListener {
      /**
       * Icon and orientation changes alter layout, so they revalidate before repainting. State
       * changes that affect buttons go through updateButtonsAndActions. Selection and ancestor
       * events are deliberately left without handling.
       */
      public void propertyChange(PropertyChangeEvent evt) {
          String propertyName = evt.getPropertyName();
          if (JInternalFrame.FRAME_ICON_PROPERTY.equals(propertyName)) {
              revalidate();
              if (isShowing()) {
                  repaint();
              }
          } else if (JInternalFrame.IS_SELECTED_PROPERTY.equals(propertyName)) {
          } else if (JInternalFrame.IS_ICON_PROPERTY.equals(propertyName) ||
              JInternalFrame.IS_MAXIMUM_PROPERTY.equals(propertyName)) {
              updateButtonsAndActions();
          } else if (propertyName.equals("closable")) {
              updateButtonsAndActions();
          } else if (propertyName.equals("maximizable")) {
              updateButtonsAndActions();
          } else if (propertyName.equals("iconable")) {
              updateButtonsAndActions();
          } else if (propertyName.equals("JInternalFrame.messageType")) {
              // The new value is read back from the frame rather than taken from the event. Any
              // non-Integer value, including null, returns the pane to an ordinary frame.
              Object typeProperty = frame.getClientProperty("JInternalFrame.messageType");
              if (!(typeProperty instanceof Integer)) {
                  setFrameType(FRAME_TYPE_FRAME);
              } else {
                  switch (((Integer)typeProperty).intValue()) {
                      case JOptionPane.ERROR_MESSAGE:
                          setFrameType(FRAME_TYPE_ERROR_DIALOG);
                          break;
                      case JOptionPane.INFORMATION_MESSAGE:
                          setFrameType(FRAME_TYPE_INFORMATION_DIALOG);
                          break;
                      case JOptionPane.WARNING_MESSAGE:
                          setFrameType(FRAME_TYPE_WARNING_DIALOG);
                          break;
                      case JOptionPane.QUESTION_MESSAGE:
                          setFrameType(FRAME_TYPE_QUESTION_DIALOG);
                          break;
                      // PLAIN_MESSAGE and any unknown Integer both become FRAME_TYPE_DIALOG, which
                      // still allows a close button.
                      case JOptionPane.PLAIN_MESSAGE:
                      default:
                          setFrameType(FRAME_TYPE_DIALOG);
                          break;
                  }
              }
          } else if (propertyName.equals("ancestor")) {
          } else if (propertyName.equals("componentOrientation")) {
              setComponentOrientation(frame.getComponentOrientation());
              revalidate();
              if (isShowing()) {
                  repaint();
              }
          } else if (propertyName.equals("JInternalFrame.isPalette")) {
              // A non-Boolean new value is ignored, leaving the palette state and the buttons
              // unchanged.
              Object newProperty = evt.getNewValue();
              if (newProperty instanceof Boolean) {
                  setPalette(((Boolean)newProperty).booleanValue());
                  updateButtonsAndActions();
              }
          } else if (propertyName.equals(JInternalFrame.TITLE_PROPERTY)) {
              if (isShowing()) {
                  repaint();
              }
          }
      }
  }

}
