/*
 * Builds a radio button that shows rad01_30.gif when unselected and a gif numbered by model when
 * selected, pressed or hovered. Both images are scaled to 30 by 30 pixels with bilinear
 * interpolation.
 */
package hr.obradex.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

public class MyJRadioButton  extends JRadioButton {
	private static final long serialVersionUID = 1L;
	public JRadioButton tipka = null;

	/**
	 * This is a method, not a constructor, and it returns a new JRadioButton. The local tipka
	 * hides the field of the same name, which stays null.
	 */
	public JRadioButton MyJRadioButton (String tekst,boolean selected,int model) {
		ImageIcon w_slikica = new ImageIcon();
        ImageIcon w_slikica1 = new ImageIcon();
		// mod.lenght=2 - 01-99
        String mod=""+model;
        // Pads the model to two digits: model 5 gives "05" and loads rad02_05.gif, while model 12
        // stays "12".
        if (mod.length()==1) mod="0"+mod;
		URL url_tipka=getClass().getResource("/hr/obradex/button/radio/rad01_30.gif");
		URL url_tipka1=getClass().getResource("/hr/obradex/button/radio/rad02_"+mod+".gif");
		// Only the unselected icon's URL is checked; if it is missing, both icons stay empty.
		if (url_tipka!=null) {
			w_slikica=new ImageIcon(url_tipka);
			w_slikica1=new ImageIcon(url_tipka1);
			w_slikica=new ImageIcon(getScaledImage(w_slikica.getImage(), 30, 30));
			w_slikica1=new ImageIcon(getScaledImage(w_slikica1.getImage(), 30, 30));
		}
		JRadioButton tipka = new JRadioButton(
				tekst,
				w_slikica,
				selected);

				
        // A single picture covers the pressed, rollover and selected states, so hovering over an
        // unselected button already shows the selected look.
        tipka.setPressedIcon(w_slikica1);
        tipka.setRolloverIcon(w_slikica1);
        tipka.setRolloverSelectedIcon(w_slikica1);
        tipka.setSelectedIcon(w_slikica1);
        tipka.setFocusPainted(false);
        tipka.setBorderPainted(false);
        tipka.setContentAreaFilled(false);

		tipka.setBounds(new Rectangle(40, 40));
		return tipka;
	}


	private Image getScaledImage(Image srcImg, int w, int h){
		BufferedImage resizedImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = resizedImg.createGraphics();

		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setPaint(new Color(0,0,0, 125));
		g2.drawImage(srcImg, 0, 0, w, h, null);
		g2.dispose();

		return resizedImg;
	}
}
