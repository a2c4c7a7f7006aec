/*
 * Shows a comment text, taken from the first command-line argument, in a wrapping text area inside
 * a window with Ok and help buttons. The constructor loads option settings through IniXml, builds
 * the text panel with GridBagLayout and stacks it above a button row. main creates the frame and
 * keeps it in the static tf, which the Ok listener uses to hide and dispose of the window. The
 * help button opens a PDF named after w_prghelp in the configured help directory.
 */
package hr.obradex.util;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Info_komentar extends MyJFrame implements ActionListener
{
  public String w_prghelp = "Info_komentar";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory = "";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  public Connection con;

  public String naziv_cjenika="";
  public Info_komentar frame;
  public String p_poduzece="0", p_nivo="0", p_skladiste="0", p_trgovina="0", p_godina = "0", p_status="0", p_operater="";
  public String w_filter = "";
  protected JLabel poruka;
  protected JLabel poruka1;
  
  public String werrmsg =""; 
  public JTextArea w_glava;
  public static JFrame tf;
  public JCheckBox w_daliglava;
  
  public Info_komentar(String[] args)
  {
    super.setTitle(Fun.Convert(""));
    setSize(650, 380);
    Fun.center(this);
    
    try
	{
		// A load failure is only printed, and construction continues with whatever the option
		// store then holds.
		IniXml.IniXml();
	} catch (Exception ep)
	{
		ep.printStackTrace();
	}	
  
    // "N/A" is passed as the default for each setting; helpDirectory later forms the help PDF
    // path.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    
    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
	
	w_glava = new JTextArea(15, 50);
    w_glava.setLineWrap(true);
    
    
       w_glava.setText("");   
       // args must hold at least one element; with none this throws
       // ArrayIndexOutOfBoundsException, which leaves the constructor and is caught in main.
       w_glava.setText(args[0]);   
      
 
    JScrollPane glava_pane = new JScrollPane(w_glava);

    w_daliglava = new JCheckBox();
    JLabel w_glavaLabel = new JLabel(Fun.Convert("Komentar: "));
    JLabel wl_daliglava = new JLabel(Fun.Convert("Da li štampati tekst glave"));
    
    w_glavaLabel.setLabelFor(w_glava);
    wl_daliglava.setLabelFor(w_daliglava);
    
    w_glava.setToolTipText(Fun.Convert("Komentar"));
    w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo"));
    w_daliglava.setSelected(false);
    
   
    
    poruka = new JLabel("                                   ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    
    poruka1 = new JLabel("    ");
    poruka1.setHorizontalAlignment(JLabel.CENTER);
    poruka1.setForeground(Color.red);
    
  
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    
    //Layout the text controls in a panel.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // One constraints object is reused for every component; GridBagLayout.setConstraints stores a
    // copy, so later changes do not move components already placed, and the 5-pixel left inset
    // applies to all of them.
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
    
    
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 4;
    c.gridheight = 1;
    gridbag.setConstraints(poruka1, c);
    textControlsPane.add(poruka1);
    
    
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_glavaLabel, c);
    textControlsPane.add(w_glavaLabel);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 4;
    // The scroll pane takes rows 2 to 4 and four columns, below the label in row 1.
    c.gridheight = 3;
    gridbag.setConstraints(glava_pane, c);
    textControlsPane.add(glava_pane);
    
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // GridBagLayout gives empty rows no height, so row 19 puts the message label directly under
    // the text area, centred across the full width.
    c.gridy = 19;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    
    
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));
    
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    JPanel p = new JPanel();
    
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    
 
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
    	try
        {
    		// Closes the window through the static tf, which only main assigns; if the frame was
    		// built another way, tf is null and the resulting exception is just printed.
    		Info_komentar.tf.setVisible(false);
    		Info_komentar.tf.dispose();
        } catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
         
      }
    });
    
    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
    	  
      }
    });
    
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent A)
      {
        // Builds helpDirectory + "/" + w_prghelp + ".pdf", for example docs/Info_komentar.pdf when
        // helpDirectory is docs, and hands it to Fun.run; failures are printed.
        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf" };
        System.out.println(ppp);
        try
        {
          Fun.run(ppp);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
    
    p.add(wok);
    p.add(whelp);
   
    
    // Setting the BoxLayout after the buttons are added still works because layout is applied when
    // the panel is laid out; Ok and help then sit side by side.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    // The text panel goes above the button row.
    contentPane.add(leftPane);
    
    contentPane.add(p);
 
    setContentPane(contentPane);
    
	
  }
  
  /**
   * Required by ActionListener; each button uses its own anonymous listener, and this body is
   * empty.
   */
  public void actionPerformed(ActionEvent e)
  {
    
  }
  
  public static void main(String[] args)
  {
	  
	  
	try
    {  
		
       
        // The frame goes into the static tf before it is shown, so the Ok button can close it; any
        // exception from construction is printed along with "Error in main".
        tf = new Info_komentar(args);
        tf.setVisible(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
  

}
