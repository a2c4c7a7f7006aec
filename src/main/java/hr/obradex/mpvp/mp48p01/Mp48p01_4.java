/*
 * Shows a small window that collects two integer offsets and then starts Mp48p01_5 with them. The
 * static main builds one instance from the command-line arguments and calls main_1 on it. main_1
 * loads the program settings, opens the shared static database connection, reads one setting row
 * through read_chk, and shows a second instance stored in the static frame. When Ok is pressed,
 * the handler packs the context arguments and both offsets into a nine-element array. It then
 * hides and disposes that frame, constructs Mp48p01_5, and closes the connection.
 */
package hr.obradex.mpvp.mp48p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp48p01_4 extends MyJFrame implements ActionListener 
{
    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp = "Mp48p01_4";
   
   public String helpDirectory = "";
   public String databaseDirectory = "";
   public String sNameOfPdf = "";
   public String acrobatpath = "";
   public String pdfDirectory = "";
   
   public String dbDriver     = "";
   public String dbUrl        = "";
   public String dbUser       = "";
   public String dbPassword   = "";
   /**
    * Static, so every instance uses the same connection: main_1 opens it, read_chk queries it, and
    * both the Ok handler and window closing close it.
    */
   public static Connection con;
   
   public String naziv_cjenika = "Rekapitulacija primki";
   /**
    * The Ok handler hides and disposes whatever window is stored here, which is the instance
    * main_1 shows, not necessarily the instance whose button was pressed.
    */
   public static JFrame frame;
   public String p_poduzece = "0";
   public String p_nivo = "0";
   public String p_skladiste = "0";
   public String p_trgovina = "0";
   public String p_godina = "0";
   public String p_status = "0";
   public String p_operater = "";
   public String p_sifart = "0";
   public String w_filter = "";
   protected JLabel poruka;
   public String werrmsg = " ";
   public JFormattedTextField w_cijena1;
   public JFormattedTextField w_cijena2;
   public JFormattedTextField w_cijena3;
   
   /**
    * Set by read_chk from the fifth column of the third matching row; it stays 0 when there are
    * fewer than three rows or the read fails.
    */
   public static int w_lindi = 0;
       
   /*============= Constructor ===========================================*/

   public Mp48p01_4(String[] args) {
        super.setTitle("Štampa naljepnica");
        this.setSize (400,180);
        Fun.center(this);
        // args must hold at least eight elements (indices 0 to 7); with fewer, an
        // ArrayIndexOutOfBoundsException aborts construction.
        p_poduzece = args [0];
        p_nivo = args [1];
        p_skladiste = args [2];
        p_trgovina = args [3];
        p_godina = args [4];
        p_status = args [5];
        p_operater = args [6];
        p_sifart = args [7];
	
        // The pattern has only digit placeholders, so values show as whole numbers: the initial
        // Double 0 displays as "0", and 12.6 would display as "13".
        DecimalFormat f_cijena = new DecimalFormat("#######0");
        w_cijena1               = new  JFormattedTextField(f_cijena);
        w_cijena2               = new  JFormattedTextField(f_cijena);
        w_cijena3               = new  JFormattedTextField(f_cijena);
        w_cijena1.setValue(new Double(0));
        w_cijena2.setValue(new Double(0));
        w_cijena3.setValue(new Double(0));
        JLabel w_cijena1Label;
        JLabel w_cijena2Label;
        JLabel w_cijena3Label;
	w_cijena1Label = new JLabel(Fun.Convert("Pomak od vrha stranice"));   
	w_cijena2Label = new JLabel(Fun.Convert("Pomak od lijevog ruba"));   
        w_cijena3Label = new JLabel(Fun.Convert("Cijena 3 "));   
        w_cijena1Label.setLabelFor(w_cijena1);
        w_cijena2Label.setLabelFor(w_cijena2);
        w_cijena3Label.setLabelFor(w_cijena3);
                 
        w_cijena1.setToolTipText(Fun.Convert("Pomak od vrha stranice"));
        w_cijena2.setToolTipText(Fun.Convert("Pomak od lijevog ruba"));
        w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));
        
        w_cijena1.setColumns(5);
        w_cijena2.setColumns(5);
        w_cijena3.setColumns(5);
	  
        //Create a label to put messages during an action event.
        poruka = new JLabel ("                                       ");
        poruka.setHorizontalAlignment(0);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
  	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	// Left inset of 5 pixels separates each label from its field in the same row.
	c.insets.left=5;
	textControlsPane.setLayout(gridbag);
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE;      //reset to default
	c.weightx = 0.0;                        //reset to default
        c.weighty = 0.0;
        c.gridx = 0;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_cijena1Label, c);
        textControlsPane.add(w_cijena1Label);
	
        
        c.gridx = 1;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_cijena1, c);
        textControlsPane.add(w_cijena1);
 
        c.gridx = 0;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_cijena2Label, c);
        textControlsPane.add(w_cijena2Label);
        
        c.gridx = 1;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_cijena2, c);
        textControlsPane.add(w_cijena2);

        
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
	c.gridx = 0;
	// Row 13 puts the message under rows 0 and 1; GridBagLayout gives the empty rows in between no
	// height.
	c.gridy = 13;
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
        whelp.setMnemonic(KeyEvent.VK_H);         
        wok.setMnemonic(KeyEvent.VK_O);         
	wok.addActionListener(new ActionListener() 
		     {
			 public void actionPerformed(ActionEvent  e) 
		    {
		     // Array layout passed on: 0 to 5 are company, level, warehouse, store, year and
		     // status, 6 is the operator, 7 is the top offset, and 8 is the left offset. For
		     // example, entries 12 and 3 give par[7]="12" and par[8]="3".
		     String  par[]={"","","","","","","","",""};
  	
		     par[0]= p_poduzece;
		     par[1]= p_nivo;
		     par[2]= p_skladiste;
		     par[3]= p_trgovina ;
		     par[4]= p_godina   ;
		     par[5]= p_status   ;
		     
		     par[6]= "Mp48p01_5"   ;
		
		      
		      try 
		     {  
		       par[6]= p_operater;
		       // getText returns the text currently shown, including an edit not yet committed to
		       // the field's value, so the offsets travel as plain strings.
		       par[7]= w_cijena1.getText();
		       par[8]= w_cijena2.getText();
		      
		       // The window is removed before Mp48p01_5 is built, and the shared connection is
		       // closed afterwards; Mp48p01_5 receives only par and Mp48p01.jt from here.
		       frame.setVisible(false);
                       frame.dispose();
                       Mp48p01_5 myprg = new Mp48p01_5(par, Mp48p01.jt);
                       try {
		    
				myprg.wait(100); 
		    }
		    catch (Exception e2) {}
                       con.close();
                       
		
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));			
			
		     }

			catch (Exception ep) 
			{
			    // Any failure in this block only prints a stack trace; the message label is not
			    // changed.
			    ep.printStackTrace();
			}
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
                // With helpDirectory "/help" the path is "/help/Mp48p01_4.pdf"; on an instance
                // where main_1 did not copy the directory in, it stays "" and the path becomes
                // "/Mp48p01_4.pdf".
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
    
      /*===================================================================*/
 // read_chk
 /**
 * Description: read_chk 
 * Remarks: read_chk 
 */

 private boolean read_chk() {
   
      // Reads tchk rows for this company with program 'Mp25p01', sorted by the first three
      // columns, and uses only the third row.
      try 
       {
                       String sql =  
      "select * from tchk where  poduzece     = ? and program  = 'Mp25p01' " +" order by 1,2,3 " ;
                       
                
                   // read CHK LINDI
                   PreparedStatement stmt_read = con.prepareStatement (sql);
                   stmt_read.setString(1, p_poduzece);
                   ResultSet rs = stmt_read.executeQuery ();
                    // These two calls skip the first two rows. If only two rows exist, the third
                    // next() returns false and w_lindi keeps its value. A non-numeric fifth column
                    // throws NumberFormatException, which the catch below prints.
                    rs.next();
                    rs.next();
                    if (rs.next()) 
                    {
                        w_lindi = Integer.parseInt(rs.getString(5));
                    }
                    rs.close();
                    stmt_read.close();
  
       }
 	  catch( Exception sqle ) 
           {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());  
          } 
       
  // Returns true even when the query failed.
  return true;
} // read_chk 



      /**
        *  Main 
       */

  public  void main_1(String[] args) 
  {
      // main_1 needs args indices 0 to 6; index 7 is read only by the constructor calls.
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
        // Keys missing from the settings yield "N/A"; a dbDriver of "N/A" makes Class.forName
        // throw, so con is never assigned and read_chk then fails and prints the error.
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      
        dbDriver     = IniXml.opcije.get("dbDriver","N/A");
        dbUrl        = IniXml.opcije.get("dbUrl","N/A");
        dbUser       = IniXml.opcije.get("dbUser","N/A");
        dbPassword   = IniXml.opcije.get("dbPassword","N/A");
        // No separator is inserted: pdfDirectory "/pdf/" gives "/pdf/Rekapitulacija primki.pdf",
        // so the directory value must end with one.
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
      read_chk();
       
        // The shown window is a fresh instance built from the same args; only helpDirectory is
        // copied into it, so its other settings fields remain "".
        frame = new Mp48p01_4(args);
        ((Mp48p01_4) frame).helpDirectory = helpDirectory;
        // Closing the window with its close control also closes the shared connection.
        frame.addWindowListener(new WindowAdapter() 
    {
                    public void windowClosing(WindowEvent e) {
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
        frame.setVisible(true);
                
  } //main


      /**
        *  Main 
       */

public static void main(String [] args) 
{
        // This instance is used only to run main_1; it is never made visible.
        Mp48p01_4 m = new Mp48p01_4(args);
        m.main_1(args);
}//main
} // class

/*
Svrha:  Pripreme sve parametre za jedno tiskanje naljepnice
*/
