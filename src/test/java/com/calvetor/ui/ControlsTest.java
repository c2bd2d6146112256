/*
 * Unit tests that drive several Swing controls directly, without showing a window. They cover the
 * font panel's style toggles, the multi-knob slider, the custom tab strip, a handful of small
 * controls and helpers, and the painting of one tab. Listener methods and doClick are called by
 * hand, and what the controls report is recorded in Vectors. Each test then compares the recorded
 * sequence with the one expected.
 */
package com.calvetor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calvetor.ui.borders.RoundedBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

import org.junit.Test;

public class ControlsTest {

  @Test
  public void fontPanelTellsListenersOfBoldAndItalic() {
    JPanel parent = new JPanel();
    // The style toggles are found under parent in depth-first order; the first is taken as bold
    // and the second as italic.
    FontPanel panel = new FontPanel(parent, new Font("Dialog", Font.BOLD, 12), "none/");
    final Vector fonts = new Vector();
    panel.addFontPanelListener(new FontPanelListener() {
      public void fontChanged(Font font) {
        fonts.add(font);
      }
    });
    JToggleButton bold = (JToggleButton) WindowDriver.find(parent, JToggleButton.class, 0);
    JToggleButton italic = (JToggleButton) WindowDriver.find(parent, JToggleButton.class, 1);
    // The starting font is bold, so the bold toggle begins selected.
    assertTrue(bold.isSelected());

    bold.doClick();
    italic.doClick();
    // Each click sends one font: unbolding gives plain, then italic gives italic, and bold again
    // combines both into BOLD | ITALIC, which is 3.
    assertEquals(Font.PLAIN, ((Font) fonts.get(0)).getStyle());
    assertEquals(Font.ITALIC, ((Font) fonts.get(1)).getStyle());
    bold.doClick();
    assertEquals(Font.BOLD | Font.ITALIC, ((Font) fonts.get(2)).getStyle());
  }

  /**
   * Builds an event at the given x, at y 10, with one click, and feeds it straight to the listener
   * methods, since no real mouse is involved.
   */
  private static void mouse(CustomSliders sliders, int id, int x) {
    MouseEvent event = new MouseEvent(sliders, id, 0, 0, x, 10, 1, false);
    if (id == MouseEvent.MOUSE_PRESSED) {
      sliders.mousePressed(event);
    } else {
      sliders.mouseDragged(event);
    }
  }

  @Test
  public void slidersKeepEachKnobBetweenItsNeighbours() {
    final Vector moves = new Vector();
    CustomSliders sliders = new CustomSliders(3, new CustomSliderListener() {
      public void sliderMoved(int index, int location) {
        moves.add(index + "@" + location);
      }
      public void sliderSelected(int index, int location) {}
      public void sliderDeselected(int index, int location) {}
    });
    sliders.setSize(200, 30);

    mouse(sliders, MouseEvent.MOUSE_PRESSED, 30);
    mouse(sliders, MouseEvent.MOUSE_DRAGGED, 150);
    mouse(sliders, MouseEvent.MOUSE_DRAGGED, 195);
    mouse(sliders, MouseEvent.MOUSE_DRAGGED, 30);
    mouse(sliders, MouseEvent.MOUSE_PRESSED, 19);
    mouse(sliders, MouseEvent.MOUSE_DRAGGED, 100);
    mouse(sliders, MouseEvent.MOUSE_DRAGGED, 140);
    // Only two moves may be reported, the drag to 150 and the drag to 100. The drags to 195, back
    // to 30 and to 140 must send no sliderMoved at all. The index in each entry shows which knob
    // the preceding press took.
    assertEquals("[2@150, 1@100]", moves.toString());
  }

  @Test
  public void tabsPutTheSelectedOneInFrontAndItsNeighboursBehind() {
    CustomTabs tabs = new CustomTabs();
    tabs.addTab("One");
    tabs.addTab("Two");
    tabs.addTab("Three");
    tabs.setSelectedIndex(1);
    assertEquals(1, tabs.getSelectedIndex());
    // With the middle tab selected, its two neighbours take the left and right places.
    assertEquals(0, tabs.getIndex(tabs.leftTab));
    assertEquals(2, tabs.getIndex(tabs.rightTab));

    tabs.setEnabledAt(0, false);
    // A click on the disabled left tab must leave the selection at 1.
    tabs.mouseClicked(new MouseEvent(tabs.leftTab, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
    assertEquals(1, tabs.getSelectedIndex());
    tabs.setSelectedIndex(2);
    assertEquals(1, tabs.getIndex(tabs.leftTab));
    // Once the last tab is selected, nothing lies to its right, so rightTab is null.
    assertEquals(null, tabs.rightTab);
  }

  @Test
  public void smallControlsFollowTheirState() {
    UIToggleButton toggle = new UIToggleButton("On", "Off", false);
    // One click from the starting state must show the text On.
    toggle.doClick();
    assertEquals("On", toggle.getText());

    final Vector events = new Vector();
    UIActionManager manager = new UIActionManager("Print", null, null) {
      public void actionPerformed(ActionEvent e) {
        events.add(e.getActionCommand());
      }
    };
    // A button built on the toolbar action must reach the manager's actionPerformed exactly once;
    // disabling the manager must then disable its menu action too.
    new JButton(manager.getToolbarAction()).doClick();
    assertEquals(1, events.size());
    manager.setEnabled(false);
    assertFalse(manager.getMenuAction().isEnabled());

    assertEquals(3, RoundedBorder.calculateInset(20));

    JPanel view = new JPanel();
    view.setPreferredSize(new Dimension(100, 1000));
    JScrollPane pane = new JScrollPane(view);
    pane.setSize(120, 100);
    // Both layouts run by hand so the viewport has its real extent before the scroll bar is set.
    pane.doLayout();
    pane.getViewport().doLayout();
    UIUtilities.setVerticalScrollBar(pane, 500, 50);
    // The value plus the viewport height comes to 500 + 50, so the visible area ends at 550.
    assertEquals(500 + 50 - pane.getViewport().getExtentSize().height, pane.getVerticalScrollBar().getValue());

    ScrollingList list = new ScrollingList(4);
    list.setListData(new Object[] {"a", "b"});
    list.setSelectedValue("b", false);
    assertEquals("b", list.getSelectedValue());
    // The inner list has to link back to the ScrollingList that owns it.
    assertSame(list, ((ScrollList) list.getList()).getScrollingList());
  }

  @Test
  public void tabPaintsItsBackgroundUnderTheOutline() {
    CustomTab tab = new CustomTab("One", 0);
    tab.setPosition(CustomTab.FRONT);
    tab.setSize(tab.getPreferredSize());
    // The image is filled red first, so a pixel the tab leaves unpainted stays red and fails the
    // check against the tab's background at the top centre.
    BufferedImage image = new BufferedImage(tab.getWidth(), tab.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics graphics = image.getGraphics();
    graphics.setColor(Color.RED);
    graphics.fillRect(0, 0, tab.getWidth(), tab.getHeight());
    tab.paint(graphics);
    assertEquals(tab.getBackground().getRGB(), image.getRGB(tab.getWidth() / 2, 2));
  }
}
