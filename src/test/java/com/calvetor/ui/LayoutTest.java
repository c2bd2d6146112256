/*
 * Tests the layout managers and the size-syncing panels. Each test gives the children fixed
 * preferred sizes through sized, sets the parent's size and runs the layout directly. It then
 * checks the resulting bounds or preferred sizes. No window is shown, and every size comes from
 * the numbers set here.
 */
package com.calvetor.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

public class LayoutTest {

  private static JPanel sized(int width, int height) {
    JPanel panel = new JPanel();
    panel.setPreferredSize(new Dimension(width, height));
    return panel;
  }

  @Test
  public void alignedLayoutRightAlignsLabelsAndStretchesTheFillColumn() {
    JPanel parent = new JPanel(new AlignedComponentLayout(2, 5, 5, new Insets(5, 5, 5, 5), 2));
    parent.add(sized(80, 20));
    parent.add(sized(50, 20));
    parent.add(sized(40, 30));
    parent.add(sized(60, 10));
    parent.setSize(300, 200);
    parent.doLayout();

    // The third child is 40 wide and sits in the first column, which is 80 wide from the widest
    // child there. It is pushed right so its right edge lines up: 5 + 80 - 40 = 45. Its row starts
    // at 5 + 20 + 5 = 30, below the first row.
    assertEquals(new Rectangle(45, 30, 40, 30), parent.getComponent(2).getBounds());
    // The second child starts after the first column and a gap, at 5 + 80 + 5 = 90, and stretches
    // to the right inset: 300 - 5 - 90 = 205.
    assertEquals(new Rectangle(90, 5, 205, 20), parent.getComponent(1).getBounds());
  }

  @Test
  public void alignedLayoutPreferredWidthIsTheColumnsOrTheParentsWidth() {
    JPanel parent = new JPanel(new AlignedComponentLayout(2));
    parent.add(sized(80, 20));
    parent.add(sized(60, 20));
    // With no size set, the width is built from the columns of 80 and 60, giving 155; once the
    // parent has a width, that width is reported instead.
    assertEquals(155, parent.getPreferredSize().width);
    parent.setSize(300, 200);
    assertEquals(300, parent.getPreferredSize().width);
  }

  @Test
  public void componentGroupLayoutStretchesOnlyResizeableFields() {
    JPanel parent = new JPanel();
    ComponentGroupLayout layout = new ComponentGroupLayout(parent);
    parent.setLayout(layout);
    JTextField wide = new JTextField(5);
    JButton narrow = new JButton("Go");
    layout.add("Name:", wide, true);
    layout.add(new JLabel("Action:"), narrow, false);
    parent.setSize(400, 100);
    parent.doLayout();

    JLabel label = (JLabel) parent.getComponent(0);
    // The stretched field must end 2 pixels short of the 400 edge, the button must keep its
    // preferred width, and the field must start 4 pixels after its label.
    assertEquals(400 - 2, wide.getX() + wide.getWidth());
    assertEquals(narrow.getPreferredSize().width, narrow.getWidth());
    assertEquals(label.getX() + label.getWidth() + 4, wide.getX());
  }

  @Test
  public void syncPanelsFollowTheirPartnersSize() {
    JPanel reference = sized(10, 10);
    reference.setSize(120, 70);
    SyncPanel sync = new SyncPanel(reference, true, false, new FlowLayout());
    sync.add(sized(30, 40));
    // The width follows the reference's 120, while the height is the content's own: 40 plus
    // FlowLayout's default gap of 5 above and below gives 50.
    assertEquals(new Dimension(120, 50), sync.getPreferredSize());

    MultiSyncPanel tall = new MultiSyncPanel(false, true);
    tall.add(sized(20, 90));
    MultiSyncPanel wide = new MultiSyncPanel(true, true);
    wide.add(sized(200, 20));
    tall.setSyncComponent(wide);
    wide.setSyncComponent(tall);
    // The height of wide follows tall, whose 90-high child makes it 100, while wide's width of 210
    // comes from its own 200-wide child.
    assertEquals(100, wide.getPreferredSize().height);
    assertEquals(new Dimension(210, 100), wide.getPreferredSize());
    assertEquals(100, tall.getMaximumSize().height);
  }
}
