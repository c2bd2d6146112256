/*
 * Builds a set of font controls into a container the caller supplies: a family pulldown, a size
 * pulldown, and bold and italic toggle buttons. FontPanel is not itself a component; it holds the
 * current font, which the controls edit. Each control's Action calls one private select method.
 * That method derives a new font from the current one and the control's state, stores it, then
 * passes it to every registered FontPanelListener. The family list comes from the local graphics
 * environment, with one entry per family, sorted by name.
 */
package com.calvetor.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JToggleButton;

/**
 * A GUI for selecting and modifying fonts.
 */
public class FontPanel {

  /**
   * Each action routes an event from its control back to exactly one select method of the owning
   * panel.
   */
  private FamilyAction familyAction;
  private SizeAction sizeAction;
  private BoldAction boldAction;
  private ItalicAction italicAction;

  private ToolbarPulldown familyPulldown;
  private ToolbarPulldown sizePulldown;

  private JToggleButton boldButton, italicButton;

  /**
   * The current font: each select method replaces it with a derived font before notifying
   * listeners, and initFont overwrites it directly.
   */
  private Font font;

  /**
   * Holds FontPanelListener objects; a listener added twice is notified twice per change.
   */
  private Vector listeners;

  /**
   * Constructs a panel containing the pulldown menus for selecting font 
   * family and size and toggle buttons for bold and italic.
   *
   * @param parent The container to which the controls are added.
   * @param defaultFont The initial font shown by the controls.
   * @param iconPath The prefix prepended to the icon file names, e.g.
   * <code>iconPath + "FontBold24.png"</code>.
   */
  public FontPanel(Container parent, Font defaultFont, String iconPath) {
    font = defaultFont;
    listeners = new Vector();
    // init must run first, because initFont reads and sets the pulldowns and buttons that init
    // creates.
    init(parent, iconPath);
    initFont(font);
  }

  /**
   * Enable or disable the font subcomponents.
   */
  public void setEnabled(boolean enable) {
    familyPulldown.setEnabled(enable);
    sizePulldown.setEnabled(enable);
    boldButton.setEnabled(enable);
    italicButton.setEnabled(enable);
  }

  /**
   * Add a listener to be notified when the font is changed.
   */
  public void addFontPanelListener(FontPanelListener listener) {
    listeners.add(listener);
  }

  private void notifyListeners() {
    int size = listeners.size();
    // Listeners are called in the order they were added, each with the same current font object.
    for (int i = 0; i < size; i++) {
      FontPanelListener listener = (FontPanelListener) listeners.elementAt(i);
      listener.fontChanged(font);
    }
  }

  /**
   * Set the displayed font without notifying listeners of the change.
   */
  public void initFont(Font font) {

    this.font = font;

    setFamilyPulldown(font.getFamily());
    // Sizes are matched as text, so a size missing from the list, such as 17, leaves the
    // non-editable pulldown's selection as it was.
    sizePulldown.setSelectedItem(Integer.toString(font.getSize()));
    boldButton.setSelected(font.isBold());
    italicButton.setSelected(font.isItalic());
  }


  /**
   * Set the family pulldown to the specified family.
   * Does not notify listeners.
   */
  public void setFamilyPulldown(String fontFamily) {
    // Family names are compared ignoring case and the first match wins; when nothing matches, the
    // selection stays unchanged.
    int size = familyPulldown.getItemCount();
    for (int i = 0; i < size; i++) {
      Font font = (Font) familyPulldown.getItemAt(i);
      if (fontFamily.equalsIgnoreCase(font.getFamily())) {
        familyPulldown.setSelectedIndex(i);
        break;
      }
    }
  } // end setFamilyPulldown


  private void init(Container parent, String iconPath) {
    Object[] fontFamilies = createFontList();

    familyAction = new FamilyAction(this, "Font Family");
    sizeAction = new SizeAction(this, "Font Size");
    boldAction = new BoldAction(this, "", 
        new ImageIcon(iconPath + "FontBold24.png"));
    italicAction = new ItalicAction(this, "", 
        new ImageIcon(iconPath + "FontItalic24.png"));

    familyPulldown = 
      new ToolbarPulldown(this, fontFamilies, familyAction, "Font");
    familyPulldown.setRenderer(new FamilyPulldownRenderer(this));
    parent.add(familyPulldown);

    // Sizes are kept as strings, so selectSize parses the chosen item back with Float.parseFloat;
    // for example, "14" gives 14.0f.
    String[] fontSizes = {
      "8", "9", "10", "11", "12", "13", "14", "15", "16", 
      "18", "20", "22", "24", "26", "28", "36", "48"}; 

    sizePulldown = new ToolbarPulldown(this, fontSizes, sizeAction, "FontSize");
    parent.add(sizePulldown);

    boldButton = new JToggleButton(boldAction);
    boldButton.setFocusPainted(false);
    boldButton.setMargin(new Insets(2, 2, 2, 2));
    boldButton.setToolTipText("Bold");
    parent.add(boldButton);

    italicButton = new JToggleButton(italicAction);
    italicButton.setFocusPainted(false);
    italicButton.setMargin(new Insets(2, 2, 2, 2));
    italicButton.setToolTipText("Italic");
    parent.add(italicButton);
  }

  private Object[] createFontList() {
    GraphicsEnvironment env = 
      GraphicsEnvironment.getLocalGraphicsEnvironment();

    Font[] fonts = env.getAllFonts();
    // PanelFont.compareTo treats fonts of the same family as equal, so the TreeSet collapses all
    // faces of one family into a single entry and keeps the entries sorted by family name.
    TreeSet familyNames = new TreeSet();

    for (int i = 0; i < fonts.length; i++) {
      PanelFont font = 
        new PanelFont(this, fonts[i].getFamily(), Font.PLAIN, 12);

      familyNames.add(font);
    }

    return familyNames.toArray();
  } // end createFontList

  private void selectFamily() {
    // Every list item is a plain 12-point PanelFont, so only its family is used; style and size
    // come from the current font.
    Font selectedFont = (Font) familyPulldown.getSelectedItem();
    font = new Font(
      selectedFont.getFamily(), font.getStyle(), font.getSize());
    notifyListeners();
  }

  private void selectSize() {
    String fontSize = (String) sizePulldown.getSelectedItem();
    // deriveFont with a float keeps the family and style and changes only the point size.
    font = font.deriveFont(Float.parseFloat(fontSize));
    notifyListeners();
  }

  private void selectBold() {
    int style = font.getStyle();

    // When the button is selected, the bold bit is ORed into the current style; for example, PLAIN
    // (0) | BOLD (1) gives 1, and ITALIC (2) | BOLD gives 3.
    if (boldButton.isSelected()) {
      style |= Font.BOLD;
    } else {
      style ^= Font.BOLD;
    }

    // deriveFont with an int keeps the family and size and replaces only the style.
    font = font.deriveFont(style);
    notifyListeners();
  } // end selectBold

  private void selectItalic() {
    int style = font.getStyle();

    if (italicButton.isSelected()) {
      style |= Font.ITALIC;
    } else {
      style ^= Font.ITALIC;
    }

    font = font.deriveFont(style);
    notifyListeners();
  } // end selectItalic


  static class ToolbarPulldown extends JComboBox {

    final FontPanel fontPanel;

    public ToolbarPulldown(
      FontPanel fontPanel, Object[] items, Action action, String tip) {

      super(items);
      this.fontPanel = fontPanel;
      setAction(action);
      setToolTipText(tip);
    } // end constructor

    /**
     * Returning the preferred size for both bounds keeps the pulldown at its natural width in
     * layouts that honor minimum and maximum sizes, such as BoxLayout.
     */
    public Dimension getMaximumSize() {
      return getPreferredSize();
    }

    public Dimension getMinimumSize() {
      return getPreferredSize();
    }
  } // end class ToolbarPulldown


  static class FamilyAction extends AbstractAction {

    final FontPanel fontPanel;

    public FamilyAction(FontPanel fontPanel, String name) {
      super(name);
      this.fontPanel = fontPanel;
    }

    public void actionPerformed(ActionEvent event) {
      fontPanel.selectFamily();
    }
  } // end class FamilyAction


  static class SizeAction extends AbstractAction {

    final FontPanel fontPanel;

    public SizeAction(FontPanel fontPanel, String name) {
      super(name);
      this.fontPanel = fontPanel;
    }

    public void actionPerformed(ActionEvent event) {
      fontPanel.selectSize();
    }

  } // end class SizeAction


  static class BoldAction extends AbstractAction {

    final FontPanel fontPanel;

    public BoldAction(FontPanel fontPanel, String name, ImageIcon icon) {
      super(name, icon);
      this.fontPanel = fontPanel;
    }

    public void actionPerformed(ActionEvent event) {
      fontPanel.selectBold();
    }
  } // end class BoldAction


  static class ItalicAction extends AbstractAction {

    final FontPanel fontPanel;

    public ItalicAction(FontPanel fontPanel, String name, ImageIcon icon) {
      super(name, icon);
      this.fontPanel = fontPanel;
    }

    public void actionPerformed(ActionEvent event) {
      fontPanel.selectItalic();
    }
  } // end class ItalicAction


  static class FamilyPulldownRenderer extends DefaultListCellRenderer {

    final FontPanel fontPanel;
    FamilyPulldownRenderer(FontPanel fontPanel) {
      this.fontPanel = fontPanel;
    }

    public Component getListCellRendererComponent(JList list, Object value, 
      int index, boolean isSelected, boolean cellHasFocus) {

      super.getListCellRendererComponent(list, value, index,
                isSelected, cellHasFocus);
      Font font = (Font) value;

      // canDisplayUpTo returns -1 when the font can render its whole family name, so the entry is
      // drawn in its own face; otherwise a plain 12-point font is used so the name stays readable.
      if(font.canDisplayUpTo(font.getFamily()) == -1) {
          setFont(font);
      } else {
          setFont(new Font("default", Font.PLAIN, 12));
      }

      // This replaces the Font.toString text set by the superclass, so the list shows only the
      // family name.
      setText(font.getFamily());
      return this;
    } // end getListCellRendererComponent

  } // end class FamilyPulldownRenderer


  // just to make sure it sorts correctly in the font list
  static class PanelFont extends Font implements Comparable {

    final FontPanel fontPanel;

    public PanelFont(FontPanel fontPanel, String name, int style, int size) {
      super(name, style, size);
      this.fontPanel = fontPanel;
    }

    /**
     * Ordering uses only the family name through String.compareTo, which is case sensitive, so
     * uppercase names sort before lowercase ones; the fontPanel field plays no part.
     */
    public int compareTo(Object object) {
      Font font = (Font) object;
      String family = font.getFamily();
      return getFamily().compareTo(family);
    }

  } // end class PanelFont 

} // end class FontPanel
