/*
 * Shows a small search window that lets the user pick a partner code and writes it back into a
 * text field owned by the calling window. The static main stores the context arguments, loads
 * settings, opens the static connection, and builds the frame around the caller's component. The
 * constructor wraps the numeric field w_sifpart in a Tpartner_Combo filtered by the current
 * company. Pressing Ok, leaving the combo, or moving focus onto Ok copies w_sifpart's text into
 * the caller's field. It then closes the connection, disposes the window and returns focus to that
 * field.
 */
package hr.obradex.mpvp.mp48p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class Mp48p01_6 extends MyJFrame implements ActionListener 
{

    private NumberFormat cijeli_brojevi;
    /**
     * Every settings and context field is static, so all instances share one set, and each main
     * call overwrites it.
     */
    public static String w_prghelp = "Mp48p01_6";
   
   public static String helpDirectory = "";
   public static String databaseDirectory = "";
   public static String sNameOfPdf = "";
   public static String acrobatpath = "";
   public static String pdfDirectory = "";
   
   public static String dbDriver     = "";
   public static String dbUrl        = "";
   public static String dbUser       = "";
   public static String dbPassword   = "";
   /**
    * Opened in main and closed by both the Ok handler and window closing.
    */
   public static Connection con;
   
   public static String naziv_cjenika = "Porezne_stope";
   /**
    * The Ok handler hides and disposes the window stored here, which main sets just before showing
    * it.
    */
   public static JFrame frame;
   public static String p_poduzece = "0";
   public static String p_nivo = "0";
   public static String p_skladiste = "0";
   public static String p_trgovina = "0";
   public static String p_godina = "0";
   public static String p_status = "0";
   public static String p_operater = "";
   protected JLabel poruka;
   public String werrmsg = "";
   public JFormattedTextField  w_uvjet,w_datum;
   public Tpartner_Combo  Csifpart;
   public JFormattedTextField  w_sifpart;
   
       
   /*============= Constructor ===========================================*/

   public Mp48p01_6(JComponent p_sifpart1) throws ParseException {
       super.setTitle(Fun.Convert("Tra`enje"));
       // Integer-only format with grouping off, so 12345 would render as "12345" and not with a
       // thousands separator.
       cijeli_brojevi = NumberFormat.getIntegerInstance();
       cijeli_brojevi.setGroupingUsed(false);
       
       // Each '*' accepts any character, giving a fixed mask of 30 positions.
       MaskFormatter f_naziv = new MaskFormatter("******************************");  // partn
       DecimalFormat f_sifpart = new DecimalFormat("#####0");             // sifra partnera
      
            w_uvjet               = new  JFormattedTextField(f_naziv);
            w_sifpart             = new  JFormattedTextField(f_sifpart);
            // Starts at Integer 0, so the field reads "0" until the combo sets a partner code.
            w_sifpart.setValue(new Integer(0));
            // The combo reads the static p_poduzece at construction time, so main must store the
            // company argument before building the frame.
            Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);  
      
        JLabel w_uvjetLabel;
        w_uvjetLabel = new JLabel(Fun.Convert("Traži : "));
        w_uvjetLabel.setLabelFor(w_uvjet);
        w_uvjet.setToolTipText(Fun.Convert("Uvjet po kojem će biti prikazani podaci"));  
        w_uvjetLabel.setDisplayedMnemonic('T');
        w_uvjet.setColumns(15);
  

 	        
        //Create a label to put messages during an action event.
        poruka = new JLabel ("                                      ");
        poruka.setHorizontalAlignment(0);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
  	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.EAST;
	c.fill = GridBagConstraints.NONE;      //reset to default
	c.weightx = 0.0;                        //reset to default
        c.weighty = 0.0;
        c.gridx = 0;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_uvjetLabel, c);
        textControlsPane.add(w_uvjetLabel);
 
        c.anchor = GridBagConstraints.WEST;        
        c.gridx = 1;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	// The search label sits east-aligned in column 0, and the partner combo sits west-aligned
	// beside it in column 1.
	gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
	c.gridx = 0;
	c.gridy = 2;
	gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
        textControlsPane.setBorder(
					      BorderFactory.createCompoundBorder(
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
  	wok.setMnemonic((int)'O');
  	wcancel.setMnemonic((int)'O');
        whelp.setMnemonic(KeyEvent.VK_H);
      
	wok.addActionListener(new ActionListener() 
                    {
			 public void actionPerformed(ActionEvent  e) 
			 {
			     // The caller's component must be a JTextField. A failed cast or any other error
			     // here is silently ignored, and the window still closes.
			     try 
			     {                                    
                            	 ((JTextField)p_sifpart1).setText(new String(w_sifpart.getText()));
			     }
			     catch (Exception e1)
			     {
			     } 
                             
		       // Sequence: hide the window, close the connection, dispose it, then return focus to
		       // the caller's field so input continues there.
		       frame.setVisible(false);
		       try
			 {
			     con.close();
			 }
                         catch(Exception sqle)
			 {
			     sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
			 }
                       frame.dispose();
                       ((JTextField)p_sifpart1).requestFocus();
                       try
			 {
			     con.close();
			 }
                         catch(Exception sqle)
			 {
			     sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
			 }
                       frame.setVisible(false);
                       
			
		    }
		});
	
        wcancel.addActionListener(new ActionListener() 
                    {
			 public void actionPerformed(ActionEvent  e) 
		    {
		    }
		});
        
        whelp.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent event)
            {
                String [] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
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
         
      // Click na Ok kad Csifpart izgubi fokus
      Csifpart.addFocusListener(new FocusAdapter() 
      {
                // Leaving the combo acts as pressing Ok, so tabbing out of it accepts the current
                // partner code.
                public void focusLost(FocusEvent e) 
                {
                wok.doClick();
                } 
      } 
      );   
      // Click na Ok kad wok dobije fokus
      wok.addFocusListener(new FocusAdapter() 
      {
                // Focus arriving on Ok also clicks it, so reaching the button by keyboard
                // completes the choice at once.
                public void focusGained(FocusEvent e) 
                {
                wok.doClick();
                }
      } 
      );
         
        p.add(wok);
        p.add(whelp);        
	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	p.setLayout(leftBox1);    
     
        //Put everything together.
	JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	contentPane.setLayout(box);
	contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
    } // Konstruktor 

    /**
     *      This is expected to support processing of action events 
     *
     */
    public void actionPerformed(ActionEvent e) 
    {
    }//actionPerformeda
    


      /**
        *  Main 
       */

  public  static void  main(String[] args, JComponent p_sifpart1) 
  {
      // Any exception during setup, including ParseException from the constructor's mask, is
      // caught here and printed with "Error in main".
      try 
      {
      
      // args must hold at least seven elements (indices 0 to 6).
      p_poduzece = args [0];
        p_nivo = args [1];
        p_skladiste = args [2];
        p_trgovina = args [3];
        p_godina = args [4];
        p_status = args [5];
        p_operater = args [6];
        
        
        try 
        { 
            IniXml.IniXml(); } 
        catch  (Exception ep) 
        {
            ep.printStackTrace();
        }
        // Keys missing from the settings come back as "N/A".
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      
        dbDriver     = IniXml.opcije.get("dbDriver","N/A");
        dbUrl        = IniXml.opcije.get("dbUrl","N/A");
        dbUser       = IniXml.opcije.get("dbUser","N/A");
        dbPassword   = IniXml.opcije.get("dbPassword","N/A");
      
        // No separator is added: pdfDirectory "/pdf/" gives "/pdf/Porezne_stope.pdf".
        sNameOfPdf   = pdfDirectory   + naziv_cjenika + ".pdf";
     
      
      try
       {
            String databaseDriverName=dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       }
       catch(Exception sqle)
       {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
       }
    
     frame = new Mp48p01_6(p_sifpart1);
     frame.addWindowListener(new WindowAdapter() 
     {
                // Closing the window with its close control also closes the shared connection.
                public void windowClosing(WindowEvent e) 
                {
                    try
      	            {
      		        con.close();
      		    }
                    catch(Exception sqle)
                    {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
            	    }
                }
            });
       // The size is set before centering, so Fun.center positions a 500 by 150 window.
       frame.setSize(500,150);
       Fun.center(frame);
       frame.setVisible(true);
        
  }// try
  catch (Exception e) 
  {
    e.printStackTrace();
    System.out.println("Error in main");
  }
} //main

} // class
