/*
 * Shows a small window for saving the rows of a price table under a chosen price-list name, then
 * rewrites that list in the database. The static entry point builds an instance whose main_1 reads
 * settings through IniXml, opens the shared JDBC connection con, loads w_lindi via read_chk, and
 * then creates and shows the window kept in the static frame. Pressing Ok copies the typed name
 * back into the caller's field, closes the window and calls snimi_tabelu. That method deletes
 * every tcjenik row for the company and name, then inserts one row per table line until it reaches
 * a code that is 0 or not a number. Both con and frame must be set before Ok is pressed, because
 * the listener uses them directly.
 */
package hr.obradex.mpvp.mp45p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Holds the caller's context in the p_ strings, the name box w_cijena1 and two numeric boxes. The
 * connection, the shown window and w_lindi are static, so every instance sees the same values.
 */
public class Mp45p01_1 extends MyJFrame implements ActionListener {
	
	 
  public String w_prghelp = "Mp45p01_1";				// naziv help datoteke
  public String helpDirectory = "";				 	 	// putanja helpa
  public String databaseDirectory = "";			 		// putanja databaze
  public String sNameOfPdf  = ""; 					// Putanja i naziv pdf filea
  public String acrobatpath = ""; 					// putanja do acrobata
  public String pdfDirectory = "";					//putanja do pdf fajlova      						
  public String dbDriver = ""; 
  public String dbUrl = ""; 
  public String dbUser = ""; 
  public String dbPassword = "";
  /**
   * Opened by main_1 and used by both database methods; it is closed only from the window-closing
   * handler.
   */
  public static Connection con;   					// veza prema bazi
  public String naziv_cjenika = "Rekapitulacija primki"; 		//Naziv cjenika
  /**
   * Set in main_1 to the window being shown; the Ok handler hides and disposes whatever this
   * holds.
   */
  public static JFrame frame;
  
  /**
   * Context passed in by the caller as strings; p_poduzece must parse as an int, because both SQL
   * methods bind it with Integer.parseInt.
   */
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
  public JFormattedTextField w_cijena1,w_cijena2,w_cijena3;
  /**
   * Filled by read_chk from the fifth column of the third tchk row; it keeps 0, or its earlier
   * value, when that row is missing or not an integer.
   */
  public static int w_lindi = 0; 
 
  /**
   * Expects args to hold at least eight entries (indexes 0 to 7). w_nazcije is the caller's name
   * field: its trimmed text pre-fills the name box, and it receives the final name on Ok.
   */
  public  Mp45p01_1(String args[],JFormattedTextField w_nazcije) throws ParseException 
  
{      
         super.setTitle("Snimiti cjenik");
         setSize(400,180);
         Fun.center(this);
         
         p_poduzece = args[0];
         p_nivo = args[1];
         p_skladiste = args[2];
         p_trgovina = args[3];
         p_godina = args[4];
         p_status = args[5];
         p_operater = args[6];
         p_sifart = args[7];


         // Integer-only pattern with at least one digit and no decimals, so 0 is shown as 0 and
         // 12.7 as 13.
         DecimalFormat f_cijena = new DecimalFormat("#######0");
   	     // Thirty '*' positions accept any character but pad the text to a fixed 30-character
   	     // width with spaces, which is why the name is trimmed each time it is read.
   	     MaskFormatter f_naziv = new MaskFormatter("******************************");
   	     
   	     w_cijena1= new JFormattedTextField(f_naziv);
         w_cijena2 = new JFormattedTextField(f_cijena);
         w_cijena3 = new JFormattedTextField(f_cijena);
         
         w_cijena1.setValue(new String(w_nazcije.getText().trim()));
         w_cijena2.setValue(new Double(0));
         w_cijena3.setValue(new Double(0));
      
        // *** lijevi panel ***
        
        JLabel w_cijena1Label = new JLabel(Fun.Convert( "Snimiti cijenik"));
        JLabel w_cijena2Label = new JLabel(Fun.Convert( "Pomak od lijevog ruba"));
        JLabel w_cijena3Label = new JLabel(Fun.Convert( "Cijena 3 "));

        w_cijena1Label.setLabelFor(w_cijena1);
        w_cijena2Label.setLabelFor(w_cijena2);
        w_cijena3Label.setLabelFor(w_cijena3);

        w_cijena1.setToolTipText(Fun.Convert( "Pomak od vrha stranice"));
        w_cijena2.setToolTipText(Fun.Convert( "Pomak od lijevog ruba"));
        w_cijena3.setToolTipText(Fun.Convert( "Za sad se ne koristi"));

        w_cijena1.setColumns(20);
        w_cijena2.setColumns(5);
        w_cijena3.setColumns(5);

       // **** label sa porukom
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0, 0, 0));
        
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left=5;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;     
        c.weightx = 0.0;
        c.weighty= 0.0;

        //row 0 w_cijena1
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth=1;
        c.gridheight=1;     
        gridbag.setConstraints(w_cijena1Label, c);
        textControlsPane.add(w_cijena1Label);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth=1;
        c.gridheight=1;      
        gridbag.setConstraints(w_cijena1, c);
        textControlsPane.add(w_cijena1);

        // REMAINDER makes the message span the whole row. The empty rows between 0 and 13 take no
        // height, so the message sits right under the name row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;  
        c.gridx = 0;
        c.gridy = 13;  
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
        // **** label sa porukom

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));
       
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);       
        
        JPanel p=new JPanel();
        
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert( "Clear"));
		JButton whelp = new JButton(Fun.Convert( "Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		
		wok.setMnemonic(KeyEvent.VK_O);
		

  		// Ok handler: writes the name back, closes the window and saves the table; any exception
  		// is only printed to the console.
  		wok.addActionListener(new ActionListener() {
 
  			public void actionPerformed(ActionEvent e) {

                String[] par = {"", "", "", "", "", "","","","" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp45p01_5";
              
           	 try      {
           	                  par[6] = p_operater;
                              par[7] = w_cijena1.getText();
                              par[8] = w_cijena2.getText();
                              
                           
                              // The caller's field gets the trimmed name before saving, because
                              // snimi_tabelu reads the name from that same field.
                              w_nazcije.setText(w_cijena1.getText().trim());
                              
                              // The window is hidden and disposed before the save runs. Dispose
                              // does not raise windowClosing, so con stays open afterwards.
                              frame.setVisible(false);
                              frame.dispose();
                              
                              // Mp45p01.jt is the table whose rows are saved: the article code in
                              // column 0, then name, unit and two prices.
                              snimi_tabelu(Mp45p01.jt,w_nazcije);
                
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert( " "));

           		} catch (Exception ep)
                {
			    	ep.printStackTrace();
				}				
  		}
		} 
   		);
  		
          wcancel.addActionListener(new ActionListener() {
	 	          public void actionPerformed(ActionEvent e) 
	 		      {
	             }
	 	        }
	 		      );
          
        whelp.addActionListener(new ActionListener() 
   		{
   			public void actionPerformed(ActionEvent event) 
   			{
		 			try 
		 				{
						// Builds the help path from helpDirectory and w_prghelp, e.g.
						// dir/Mp45p01_1.pdf, and passes it to Fun.run.
						String[] ppp =	{helpDirectory + "/" + w_prghelp + ".pdf"};
		                Fun.run(ppp);
		      		    
		                } catch (Exception e) {
                     e.printStackTrace();
                     }  					 					
        		}
 	});
  		
  		
  		
      p.add(wok);
      p.add(whelp);
    	 
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
        
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
          
      contentPane.add(leftPane);
      contentPane.add(p);
 
      setContentPane(contentPane);
  }

    /**
     * Required by the implemented ActionListener interface; the buttons use their own anonymous
     * listeners instead.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }


 


    /**
     * Replaces the saved price list: it first deletes all rows for this company and name, then
     * inserts table rows from the top. Returns true on every path; failures are printed, not
     * reported to the caller.
     */
    private boolean snimi_tabelu(JTable jt,JFormattedTextField w_nazcije) 
    {
    
          try
          {
          
             // Deleting first means that saving under an existing name overwrites that list rather
             // than adding duplicates.
             String ddel = "delete from tcjenik where  " +
                    "                 poduzece = ?" +
                    "             and  nazcije = ?";
	     
	         PreparedStatement stmt = con.prepareStatement(ddel);	      
	         stmt.setInt(1, Integer.parseInt(p_poduzece));
	         stmt.setString(2, w_nazcije.getText().trim());
	         stmt.executeUpdate();
	         stmt.close();
                  
             int petlja = 0;
             String w_sifart = "";
             String w_nazart = "";
             String w_jm = "";
             double w_cijena1 = 0;
             double w_cijena2 = 0;
             int brojac = 0;
                 
                // The loop has no row-count check. It ends only on a return from the end-of-data
                // test, or when reading a row throws, which the outer catch handles. Example:
                // codes 101, 205, then an empty cell give two inserts and a stop at the third row.
                while (petlja == 0)
                {
                   w_sifart = jt.getValueAt(brojac,0).toString().trim();
                   w_nazart = jt.getValueAt(brojac,1).toString();
                   w_jm = jt.getValueAt(brojac,2).toString();

                   // Prices that are missing or can't be parsed are saved as 0 rather than
                   // stopping the save.
                   try {
                         w_cijena1 = MyDouble.parseDouble(jt.getValueAt(brojac,3).toString());
                       } catch (Exception sqle)
                       {
                         w_cijena1 = 0;
                       }
                   try {
                         w_cijena2 = MyDouble.parseDouble(jt.getValueAt(brojac,4).toString());
                       } catch (Exception sqle)
                       {
                         w_cijena2 = 0;
                       }
                       // provjeri ima li kraja
                       try {
                           // A code of 0, or one that is not an integer, marks the end of data;
                           // that row and every row after it are not saved.
                           int test = Integer.parseInt(w_sifart);
                           if (test == 0)
                           {
                              petlja = 1;
                              return true;
                           }
                       } catch (Exception sqle)
                       {
                           petlja = 1;
                           // kada dođe do null vrijednosti
                           return true;
                       }
                       // Incremented before the insert so the next pass reads the following row;
                       // the insert still uses this row's values.
                       brojac++;
                    
  		              // A new statement is prepared for every row. sifart is bound as an int,
  		              // which the test above already proved parses.
  		              PreparedStatement stmt1 = con.prepareStatement("insert into tcjenik(poduzece ,nazcije,sifart,"+
  		              "nazart,jmjere,cijena1,cijena2) values (?,?,?,?,?,?,?)");
  			          stmt1.setInt(1,Integer.parseInt(p_poduzece));
  			          stmt1.setString(2,w_nazcije.getText().trim());
  			          stmt1.setInt(3,Integer.parseInt(w_sifart));
  			          stmt1.setString(4,w_nazart);
  			          stmt1.setString(5,w_jm);
  			          stmt1.setDouble(6,w_cijena1);
  			          stmt1.setDouble(7,w_cijena2);
  			      
                        stmt1.executeUpdate();
                } ;
          } catch (Exception sqle)
          {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          }

        return true;
    }

    
    
// ************************************
    
    
   

    private boolean read_chk() 
    {
        try
        {           
            // Reads the tchk settings of program Mp25p01 for this company, sorted by the first
            // three columns.
            String sql = "select * from tchk where "+
                            "  poduzece     = ?" +
                            " and program  = 'Mp25p01' " +
                            " order by 1,2,3 ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            ResultSet rs = stmt_read.executeQuery();
            // The first two rows are skipped; only the third row, if present, supplies w_lindi,
            // taking its fifth column as text and parsing it to an int.
            rs.next();
            rs.next();
            if (rs.next())
            {
                w_lindi = Integer.parseInt(rs.getString(5));
            }
            
            rs.close();
            stmt_read.close();
        }
        catch (Exception sqle)
         {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
        // Always returns true; a missing third row leaves w_lindi unchanged, and a parse or SQL
        // error is printed.
        return true;

  }
    
    
// ************************************


    public void main_1(String[] args,JFormattedTextField w_nazcije) throws ParseException {

         // Only indexes 0 to 6 are copied here; the constructor called below reads index 7 as
         // well.
         p_poduzece = args[0];
         p_nivo = args[1];
         p_skladiste = args[2];
         p_trgovina = args[3];
         p_godina = args[4];
         p_status = args[5];
         p_operater = args[6];

    try
    { 
        // Loads the settings so IniXml.opcije can be read; a failure is printed, and the lookups
        // below still run.
        IniXml.IniXml();
    }
    catch(Exception ep){ep.printStackTrace();}
          
 
    // Each setting falls back to the text N/A when it is absent.
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");				 	 
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");			 
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");				 
    dbDriver = IniXml.opcije.get("dbDriver","N/A");							 
    dbUrl = IniXml.opcije.get("dbUrl","N/A");								 
    dbUser = IniXml.opcije.get("dbUser","N/A");								 
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    
    // pdfDirectory is joined with no separator, so it must end with one; e.g. /pdf/ gives
    // /pdf/Rekapitulacija primki.pdf.
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";   
   	
   	try {
		  String databaseDriverName = dbDriver;
		  // Loading the driver class by name registers it with DriverManager before the connection
		  // opens; if either step fails, con keeps its previous value.
		  Class.forName(databaseDriverName).newInstance();
		  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
		 } catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		 }
   	

    // procitaj chk za lindi
    read_chk();
    
    
    // The window that is shown is a new instance built from the same args; it is stored in the
    // static frame that the Ok handler closes.
    frame = new Mp45p01_1(args,w_nazcije);
    
    // Closing the window through its title bar closes the shared connection.
    frame.addWindowListener(new WindowAdapter() 
         { 
         	public void windowClosing(WindowEvent e) {
     			try
                {
         	      con.close ();
                }   
                catch(Exception sqle)
                  {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage()); 
                }
             }
         }
  );
        
    frame.setVisible(true);
    
   }
       
    
    
    

    /**
     * Entry point that takes a name field; the instance built here only runs main_1, which builds
     * and shows a second instance.
     */
    public static void main(String[] args,JFormattedTextField w_nazcije) throws ParseException {
    	
        Mp45p01_1 m = new Mp45p01_1(args,w_nazcije);
        m.main_1(args,w_nazcije);
    }


}
