/*
 * Makes a tile-style button. A given logo is painted onto a solid RGB rectangle, that picture is
 * copied into an ARGB image of the same size, and the result becomes the normal icon; a second
 * logo goes through the same steps for the pressed, rollover and selected states. Four white,
 * left-aligned labels are placed over the tile through XmFormLayout constraint strings that carry
 * the position offsets. The constructor runs the whole setup once, while change_ikon reruns only
 * the icon steps and chanege_opis only replaces the label texts.
 */
package hr.obradex.button2;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJButton;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class buttonBlue extends MyJButton
{
    private static final long serialVersionUID = 1L;
    public buttonBlue tipka ;
    public String path_tipka ="";
    public String path_tipka_over="";
    /**
     * These four text lines sit on top of the tile; chanege_opis rewrites their texts later.
     */
    public  JLabel label1 ;
    public  JLabel label2 ;
    public  JLabel label3 ;
    public  JLabel label4 ;
    /**
     * Holds the composed normal icon (coloured background plus logo, then scaled), not the ikon
     * argument itself; MygetIcon returns it.
     */
    public ImageIcon w_tipka ;
    /**
     * The composed icon for the pressed, rollover and selected states, built from ikon_over the
     * same way.
     */
    public ImageIcon w_tipka_over ;
    
    /**
     * Setting vidljiv to 0 hides the button. size_x and size_y set both the tile canvas and the
     * bounds, and ofset_gif shifts the logo inside the tile. pozicija values are appended to every
     * label constraint, and boja_r/g/b must each be 0–255, or the Color constructor throws
     * IllegalArgumentException.
     */
    public buttonBlue(String tipka_naziv, String opis1, String opis2, String opis3, String opis4, int vidljiv, int size_x, int size_y, int pozicija_x, int pozicija_y, int boja_r, int boja_g, int boja_b, int font_size, ImageIcon ikon, ImageIcon ikon_over, int ofset_gif_x, int ofset_gif_y)
    {
       super();
       tipka = this; 
       w_tipka  = new ImageIcon();
       w_tipka_over  = new ImageIcon();
       try{
          w_tipka = ikon;
       } catch(Exception sqle)
       {
           Fun.MyDebug("exeption-w_slikica");
           w_tipka = new ImageIcon();
       }

       try{
          w_tipka_over = ikon_over;
       } catch(Exception sqle)
       {
           sqle.printStackTrace();
           Fun.MyDebug("exeption-w_slikica over");
           w_tipka_over = new ImageIcon();
       }
       
       int w_size_x = 120;
       int w_size_y = 60;
       try { 
           w_size_y = size_y;
       } catch(Exception ef) {}
       try { 
           w_size_x = size_x;
       } catch(Exception ef) {}
       
       int w_ofset_x = 0;
       int w_ofset_y = 0;
      try { 
           w_ofset_x = ofset_gif_x;
       } catch(Exception ef) {}
       try { 
           w_ofset_y = ofset_gif_y;
       } catch(Exception ef) {}
       
       
       
       int w_font_size = 12;
       try { 
           w_font_size = font_size;
       } catch(Exception ef) {}
      
       
       
       Font labelFont   = new Font("Helvetica", Font.BOLD, w_font_size);
       labelFont  = new Font("Helvetica", Font.BOLD, 12);
       //Boje button-a 
       Color newColor = new Color( boja_r,boja_g,boja_b);
       // Both icons use the same size, colour and offsets, so the normal and highlight pictures
       // differ only in the logo drawn on them.
       w_tipka = kreiraj_logo(w_size_x, w_size_y, newColor, w_tipka,w_ofset_x,w_ofset_y);
       w_tipka_over = kreiraj_logo(w_size_x, w_size_y, newColor, w_tipka_over,w_ofset_x,w_ofset_y);
       //--------------------------------------------------------------
       String zapamti_opis_tipka = w_tipka.getDescription();
       String zapamti_opis_over = w_tipka_over.getDescription();
      
       //Resize
       w_tipka = new ImageIcon(getScaledImage(w_tipka.getImage(), w_size_x, w_size_y));
       w_tipka_over = new ImageIcon(getScaledImage(w_tipka_over.getImage(), w_size_x, w_size_y));
       //-----------------------------------------------------------
       w_tipka.setDescription(zapamti_opis_tipka);
       w_tipka_over.setDescription(zapamti_opis_over);
       
       setBorderPainted(false);
       setIcon(w_tipka);
       setPressedIcon(w_tipka_over);
       setRolloverIcon(w_tipka_over);
       setRolloverSelectedIcon(w_tipka_over);
       setSelectedIcon(w_tipka_over);

       String tipka = opis1;
       label1 = new JLabel (opis1);
       label1.setFont(labelFont);
       label1.setHorizontalAlignment(SwingConstants.LEFT);
       label2 = new JLabel (opis2);
       label2.setFont(labelFont);
       label2.setHorizontalAlignment(SwingConstants.LEFT);
       label3 = new JLabel (opis3);
       label3.setFont(labelFont);
       label3.setHorizontalAlignment(SwingConstants.LEFT);
       label4 = new JLabel (opis4);
       label4.setFont(labelFont);
       label4.setHorizontalAlignment(SwingConstants.LEFT);
       label1.setHorizontalAlignment(SwingConstants.LEFT);
       label1.setForeground(new Color(255,255,255));
       label2.setHorizontalAlignment(SwingConstants.LEFT);
       label2.setForeground(new Color(255,255,255));
       label3.setHorizontalAlignment(SwingConstants.LEFT);
       label3.setForeground(new Color(255,255,255));
       label4.setHorizontalAlignment(SwingConstants.LEFT);
       label4.setForeground(new Color(255,255,255));
       // The bounds start at 0,0 and match the tile size, so the button and its icon are the same
       // size.
       setBounds(0,0,w_size_x,w_size_y);
       setBackground(newColor);
       // Only 0 hides the button; any other value leaves the default visibility.
       if(vidljiv == 0) setVisible(false);

       Vector v_ekran = new Vector();
       v_ekran = new Vector();
       v_ekran = new Vector();
       // By their wording, the constraints chain each label's bottom 5 above the next label's top
       // and label4's bottom 5 above the form bottom, stacking the lines upward. The offset is
       // appended as text, so pozicija_y=3 gives label1.bottom=label2.top-5+3 and -2 gives
       // ...-5+-2.
       v_ekran.add("label1.bottom=label2.top-5+"+pozicija_y);
       v_ekran.add("label1.left=form.left+5+"+pozicija_x);

       v_ekran.add("label2.bottom=label3.top-5+"+pozicija_y);
       v_ekran.add("label2.left=form.left+5+"+pozicija_x);

       v_ekran.add("label3.bottom=label4.top-5+"+pozicija_y);
       v_ekran.add("label3.left=form.left+5+"+pozicija_x);

       v_ekran.add("label4.bottom=form.bottom-5+"+pozicija_y);
       v_ekran.add("label4.left=form.left+5+"+pozicija_x);

       // XmFormLayout takes a String array, so the vector is copied out in order.
       String[] constraints = new String[v_ekran.size()];
       int i = 0;
       for(i=0;i<v_ekran.size();i++)
       {
         constraints[i]=(String)v_ekran.get(i);
       }
       XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        setLayout(mfm);
        // The names passed to add are the same ones the constraint strings refer to.
        add("label1",label1);
        add("label2",label2);
        add("label3",label3);
        add("label4",label4);
        // tipka_naziv becomes the component name, readable with getName.
        setName(tipka_naziv);
       //-------------------------------------------------
    }
    
    
    /**
     * Draws the source stretched to w×h into a new ARGB image with bilinear interpolation and
     * returns it, leaving the source as it was. Example: a 100×50 source with w=120 and h=60 is
     * enlarged by 1.2 in both directions.
     */
    private Image getScaledImage(Image srcImg, int w, int h)
    {
        BufferedImage resizedImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = resizedImg.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.setPaint(new Color(0,0,0,125));
        
        g2.drawImage(srcImg, 0, 0, w, h, null);
        // Disposing frees the Graphics2D; the image keeps what was drawn on it.
        g2.dispose();
        return resizedImg;
    }
    
    /**
     * Builds a size_x×size_y RGB picture filled with newColor and draws the icon image at
     * (ofset_x, ofset_y) at its own width and height. A logo larger than the space left after the
     * offset is therefore clipped, not shrunk. The input icon's description is copied to the
     * returned icon.
     */
    public ImageIcon kreiraj_logo(int size_x, int size_y, Color newColor, ImageIcon ikona, int ofset_x, int ofset_y){
    
        String zapamti_opis = " ";
        try{
            // With a null ikona this throws, and the description stays a single space.
            zapamti_opis= ikona.getDescription(); 
        } catch(Exception e){}
        
        BufferedImage image = null;
        
        try {
            image = new BufferedImage(size_x, size_y, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(newColor);
            // The fill happens before the logo is drawn, so if drawing the logo throws (for
            // example with a null ikona), the catch below still returns a plain coloured
            // rectangle.
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            //oboji logo 
            Graphics g1 = image.getGraphics();
            // Example: a 40×40 logo with offsets 10,5 on a 120×60 tile covers x 10–49 and y 5–44.
            g1.drawImage(ikona.getImage(), 0+ofset_x, 0+ofset_y, ikona.getIconWidth(), ikona.getIconHeight(), null);
       
        }
        catch(Exception sqle){
            ImageIcon result = new ImageIcon(image);
            result.setDescription(zapamti_opis);
            return result; 
        }
        ImageIcon result = new ImageIcon(image);
        result.setDescription(zapamti_opis);
        return result; 
        
       
        
    
    }
    
    /**
     * Reruns the constructor's icon steps with new logos, size, colour and offsets, and installs
     * the results for all five icon states. The text, visibility, position, font and name
     * parameters are not read here, and the bounds and labels stay as they were.
     */
    public void change_ikon(String tipka_naziv, String opis1, String opis2, String opis3, String opis4, int vidljiv, int size_x, int size_y, int pozicija_x, int pozicija_y, int boja_r, int boja_g, int boja_b, int font_size, ImageIcon ikon, ImageIcon ikon_over, int ofset_gif_x, int ofset_gif_y){
        try{
          w_tipka = ikon;
        } catch(Exception sqle)
        {
           Fun.MyDebug("exeption-w_slikica");
           w_tipka = new ImageIcon();
        }

        try{
          w_tipka_over = ikon_over;
        } catch(Exception sqle)
        {
           Fun.MyDebug("exeption-w_slikica over");
           w_tipka_over = new ImageIcon();
        }

        //Boje button-a
        Color newColor = new Color( boja_r,boja_g,boja_b);
         
        // The raw size arguments go in here, so the new icons can differ in size from the bounds
        // set by the constructor.
        w_tipka = kreiraj_logo(size_x, size_y, newColor, w_tipka,ofset_gif_x,ofset_gif_y);
        w_tipka_over = kreiraj_logo(size_x, size_y, newColor, w_tipka_over,ofset_gif_x,ofset_gif_y);
        
        //--------------------------------------------------------------
        String zapamti_opis_tipka = w_tipka.getDescription();
        String zapamti_opis_over = w_tipka_over.getDescription();

        //Resize
        w_tipka = new ImageIcon(getScaledImage(w_tipka.getImage(), size_x, size_y));
        w_tipka_over = new ImageIcon(getScaledImage(w_tipka_over.getImage(), size_x, size_y));
       
        //-----------------------------------------------------------
        w_tipka.setDescription(zapamti_opis_tipka);
        w_tipka_over.setDescription(zapamti_opis_over);
        setIcon(w_tipka);
        setPressedIcon(w_tipka_over);
        setRolloverIcon(w_tipka_over);
        setRolloverSelectedIcon(w_tipka_over);
        setSelectedIcon(w_tipka_over);
    
    }
    
    /**
     * Replaces the four label texts in order; the constraints and fonts stay, so only the words
     * change.
     */
    public void chanege_opis(String opis1, String opis2, String opis3, String opis4){
    
       label1.setText(opis1);
       label2.setText(opis2);
       label3.setText(opis3);
       label4.setText(opis4);
       
    }
    
    /**
     * Returns the latest composed normal icon, from the constructor or the last change_ikon, not
     * the original logo.
     */
    public ImageIcon MygetIcon() {
      
        return w_tipka;
    
    }
    
    /**
     * Returns the latest composed highlight icon, used for the pressed, rollover and selected
     * states.
     */
    public ImageIcon MygetIconOver() {
      
        return w_tipka_over;
    
    }
    
    
}
