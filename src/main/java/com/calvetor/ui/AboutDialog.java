/*
 * Builds a dialog and shows it centered on the screen as soon as it is constructed. The dialog has
 * an image on the left and a single column of bold text lines beside it. Along the bottom it has
 * either a progress bar (startup mode) or an Ok button that disposes the dialog. In startup mode
 * the caller drives the bar through setValue, setMaximum and setMinimum. Without startup no bar is
 * created, so those three setters do nothing.
 */
package com.calvetor.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class AboutDialog extends JDialog implements ActionListener {
    /**
     * One bold 12-point font shared by every text line; it must be created before createTextPanel
     * runs.
     */
    private Font textFont;
	private String[] labels;
	/**
	 * Chosen once in the constructor: true builds the progress bar footer, false builds the Ok
	 * button footer.
	 */
	private boolean startup;
	/**
	 * Stays null unless startup is true, which is why each setter checks it first.
	 */
	private JProgressBar progressBar;
    private String image;

    public AboutDialog(JFrame parent, String[] labels, 
    	boolean startup, String image) {
        
        super(parent);
        
		// The fields are assigned before any panel is built because createImagePanel,
		// createTextPanel and createButtonPanel read them rather than parameters.
		this.labels = labels;
		this.startup = startup;
        this.image = image;

        textFont = new Font("Arial", Font.BOLD, 12);
		
        Container contentPane = getContentPane();
        
		contentPane.add(createMainPanel(labels), BorderLayout.CENTER);
		contentPane.add(createButtonPanel(), BorderLayout.SOUTH);
		
        // Packing first sizes the dialog to its content, so the preferred size read below matches
        // what will be shown.
        pack();

        Dimension screenSize = 
            Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = getPreferredSize();
        
        // Centers the dialog; for example a 1024 pixel wide screen and a 300 pixel wide dialog
        // give x = 362.
        int x = (screenSize.width - dialogSize.width) / 2;
        int y = (screenSize.height - dialogSize.height) / 2;
        setLocation(x, y);
        // super(parent) makes a non-modal dialog, so showing it returns at once and the caller can
        // keep updating the progress bar.
        show();
    }

	public void setValue(int value) {
		if (progressBar != null) {
			progressBar.setValue(value);
		}
	}
	
	public void setMaximum(int maximum) {
		if (progressBar != null) {
			progressBar.setMaximum(maximum);
		}
	}
	
	public void setMinimum(int minimum) {
		if (progressBar != null) {
			progressBar.setMinimum(minimum);
		}
	}
	
	private JPanel createMainPanel(String labels[]) {
		JPanel panel = new JPanel(new BorderLayout());
        
		panel.setBorder(BorderFactory.createEtchedBorder());
        panel.add(createImagePanel(), BorderLayout.WEST);
        panel.add(createTextPanel(), BorderLayout.CENTER);
		
		return panel;
	}
	
    private JPanel createImagePanel() {
        JPanel panel = new JPanel();

        // The image string is used as a file path for the icon.
        ImageIcon logo = new ImageIcon(image);
        JLabel logoLabel = new JLabel(logo);
        
        panel.add(logoLabel);
        
        return panel;
    }
    
	private JPanel createTextPanel() {
		JPanel panel = new JPanel();

        // Zero rows with one column stacks the labels vertically, one per row, with equal row
        // heights.
        panel.setLayout(new GridLayout(0,1));

		int labelCount = labels.length;
        for (int i = 0; i < labelCount; i++) {
            JLabel label = new JLabel(labels[i]);
            label.setFont(textFont);
			panel.add(label);
        }

        // Ten pixels of right padding keep the text off the dialog's right edge.
        panel.setBorder(BorderFactory.createEmptyBorder(0,0,0,10));
		
		return panel;
	}
	
	private JPanel createButtonPanel() {
		JPanel panel = new JPanel();
		
		panel.setBorder(BorderFactory.createEtchedBorder());

		if (startup) {
			panel.setLayout(new BorderLayout());
			// The default range is 0 to 100 until the setters change it.
			progressBar = new JProgressBar(JProgressBar.HORIZONTAL);
			progressBar.setBorderPainted(true);
			progressBar.setStringPainted(true);
			panel.add(progressBar, BorderLayout.CENTER);
		}
		else {
        	JButton ok = new JButton("Ok");
        	// The button's action command defaults to its text "Ok", which is what actionPerformed
        	// matches.
        	ok.addActionListener(this);
	        panel.add(ok);
		}
		
		return panel;
	}
    
    public void actionPerformed(ActionEvent event) {
        if (event.getActionCommand().equals("Ok")) {
            dispose();
        }
    }
}
