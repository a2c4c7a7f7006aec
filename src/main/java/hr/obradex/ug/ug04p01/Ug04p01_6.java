/*
 * Shows a Swing window that converts between net and gross amounts using a rate read from the
 * database. main reads seven positional arguments into static fields, loads options from the ini,
 * loads the JDBC driver and opens the shared static connection before it builds the frame. The
 * constructor calls read_chk, which needs that connection, to sum the matching rates for the
 * company into w_stopau as a fraction. Focus listeners on the two fields then recompute the other
 * field whenever a value changed since the last conversion. Both Ok and closing the window close
 * the connection.
 */
package hr.obradex.ug.ug04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug04p01_6 extends MyJFrame implements ActionListener
{
  public static String   w_prghelp                  = "Ug04p01_6";
  public static String   helpDirectory              = "";
  public static String   databaseDirectory          = "";
  public static String   sNameOfPdf                 = "";
  public static String   acrobatpath                = "";
  public static String   pdfDirectory               = "";
  public static String   dbDriver                   = "";
  public static String   dbUrl                      = "";
  public static String   dbUser                     = "";
  public static String   dbPassword                 = "";
  public static Connection
                         con;
  /**
   * Used only to build sNameOfPdf in main.
   */
  public static String   naziv_cjenika              = "Porezne_stope";

  /**
   * Set in main and disposed by the Ok button, so only one window exists per run.
   */
  public static JFrame   frame;

  /**
   * Filled from args[0] and bound as the company parameter of the query in read_chk.
   */
  public static String p_poduzece = "0";

  /**
   * Filled from args[1] to args[6]; the shown code only stores these values.
   */
  public static String p_nivo     = "0";
  public static String p_skladiste     = "0";
  public static String p_trgovina     = "0";
  public static String p_godina     = "0";
  public static String p_status     = "0";
  public static String p_operater     = "";

  protected JLabel poruka;
  public    String werrmsg = "";

  public JFormattedTextField w_neto;
  public JFormattedTextField w_bruto;
	    
  public static int w_lindi = 0;

  /**
   * Rate as a fraction; a summed stopa of 20 becomes 0.20 in read_chk, and it stays 0.00 if the
   * read fails, making net equal to gross.
   */
  public double w_stopau    = 0.00;
  /**
   * Last converted pair, rounded to two decimals; a focus change compares the field with these
   * values so leaving a field unedited triggers no recomputation.
   */
  public double w_old_neto  = 0.00;
  public double w_old_bruto = 0.00;

 
  /**
  * KONSTRUKTOR
  */

  public Ug04p01_6() {

    //  Labels to identify the fields

    super.setTitle(Fun.Convert("Preračunavanje bruto / neto"));

    // Two fixed decimals, so displayed values match the two-decimal rounding of w_old_neto and
    // w_old_bruto.
    DecimalFormat f_broj = new DecimalFormat("#####0.00");

    w_neto   = new JFormattedTextField(f_broj);
    w_bruto  = new JFormattedTextField(f_broj);

    w_neto.setValue(new Double(0));
    w_bruto.setValue(new Double(0));

    JLabel w_netoLabel  = new JLabel(Fun.Convert("Neto  : "));
    JLabel w_brutoLabel = new JLabel(Fun.Convert("Bruto : ")); 

    w_brutoLabel.setLabelFor(w_bruto);
    w_netoLabel.setLabelFor(w_neto);

    w_neto.setToolTipText(Fun.Convert("Neto iznos"));
    w_bruto.setToolTipText(Fun.Convert("Bruto iznos"));

    w_bruto.setColumns(7);
    w_neto.setColumns(7);

    // Runs before any listener is attached and needs con to be open already; with a null con the
    // failure is caught and w_stopau stays 0.00.
    read_chk();

    //  Poruka za greske

    poruka = new JLabel("                                      ");

    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    w_neto.addFocusListener(new FocusAdapter() {
      
       public void focusLost(FocusEvent e) {
         
         double pom = 0.00;
         
         double p1 = MyDouble.parseDouble(w_neto.getText());
		   
         // Net to gross: with w_stopau 0.20, a net of 80 gives 80 / 0.8 = 100.
         if ( p1 != w_old_neto )
              {
               pom = MyDouble.parseDouble(w_neto.getText()) / (1-w_stopau);
               w_bruto.setValue(new Double(pom));
               
               // Storing the new pair keeps the bruto listener from converting back when focus
               // next leaves the gross field unchanged.
               w_old_neto  = Fun.round(p1,2);
               w_old_bruto = Fun.round(pom,2);
             
              }
        }
  });

    w_bruto.addFocusListener(new FocusAdapter() {
      
       public void focusLost(FocusEvent e) {
         
         double pom = 0.00;
         
         double p2 = MyDouble.parseDouble(w_bruto.getText());
		   
         if ( p2 != w_old_bruto )
              {
               // Gross to net, the inverse of the net listener: a gross of 100 with rate 0.20
               // gives 100 * 0.8 = 80.
               pom = MyDouble.parseDouble(w_bruto.getText()) * (1-w_stopau);
               w_neto.setValue(new Double(pom));
               
               w_old_bruto = Fun.round(p2,2);
               w_old_neto  = Fun.round(pom,2);
             
              }
        }
  });


    JPanel textControlsPane = new JPanel();

	GridBagLayout   gridbag = new GridBagLayout();
	GridBagConstraints  c    = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

	// Labels sit in column 0 aligned right, fields in column 1 aligned left, with net in row 0 and
	// gross in row 1.
	c.anchor  = GridBagConstraints.EAST;
	c.fill    = GridBagConstraints.NONE;
	c.weightx = 0.0;
	c.weighty = 0.0;

	c.gridx = 0;
	c.gridy = 0;
	c.gridwidth  = 1;
	c.gridheight = 1;
	
	gridbag.setConstraints(w_netoLabel, c);
    textControlsPane.add(w_netoLabel);

    c.anchor  = GridBagConstraints.WEST;
	c.gridx = 1;
	c.gridy = 0;
	c.gridwidth  = 1;
	c.gridheight = 1;
	
	gridbag.setConstraints(w_neto, c);
    textControlsPane.add(w_neto);

	c.gridx = 0;
	c.gridy = 1;
	c.gridwidth  = 1;
	c.gridheight = 1;

	gridbag.setConstraints(w_brutoLabel, c);
    textControlsPane.add(w_brutoLabel);

    c.anchor  = GridBagConstraints.WEST;
	c.gridx = 1;
	c.gridy = 1;
	c.gridwidth  = 1;
	c.gridheight = 1;
	
	gridbag.setConstraints(w_bruto, c);
    textControlsPane.add(w_bruto);

	// The message label takes the rest of row 2, centred under both columns.
	c.gridwidth = c.REMAINDER;
	c.anchor    = GridBagConstraints.CENTER;
	c.gridx     = 0;
	c.gridy     = 2;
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

    JButton wok    = new JButton("Ok");
    JButton wcancel= new JButton(Fun.Convert("Clear"));

    JButton whelp  = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {

            poruka.setText(" ");

            try
            {
             // Ok closes the shared connection and disposes of the frame. A window reopened
             // afterwards would hold a closed con.
             con.close();
            }
            catch(Exception sqle)
            {
             sqle.printStackTrace();

             System.out.println(sqle.getMessage());
            }
            
            // dispose fires no windowClosing event, so the window listener's close does not run a
            // second time.
            frame.dispose();
        }
    });

    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        }
    });

    whelp.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent A) {
         // A single argument for Fun.run; with helpDirectory "docs" it is "docs/Ug04p01_6.pdf",
         // and the separator is added here.
         String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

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


    // Only Ok and help are placed in the button row, laid out left to right.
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
   * Required by the ActionListener interface; each button uses its own anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e) {}

  private boolean read_chk()
  {
    try
    {
       // SUM yields one row even when nothing matches; its value is then SQL NULL,
       // Double.parseDouble(null) throws, and the catch leaves w_stopau unchanged.
       String sql = "select sum(stopa) from tdoprino "+
                    " where  poduzece     = ?"+
                    " and izna  = 1 ";
       
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, p_poduzece);
       
       ResultSet rs = stmt_read.executeQuery();
                             
       if(rs.next())
            {
             
             w_stopau   = Double.parseDouble(rs.getString(1));
             
            }

       rs.close();

       stmt_read.close();
       
       // Turns a percentage into a fraction; it is reached only when the query and the parse
       // succeed.
       w_stopau = w_stopau / 100; 
    }
    catch (Exception sqle)
    {

     sqle.printStackTrace();

     System.out.println(sqle.getMessage());
    }
     
    // Returns true on every path, and the constructor ignores the result.
    return (true);
   }  
 
  /**
  * Glavni program
  */

  public static void main(String[] args)
  {
    try
    {

       // With fewer than seven arguments this throws ArrayIndexOutOfBoundsException, the outer
       // catch prints "Error in main", and no window opens.
       p_poduzece     = args[0];

       p_nivo         = args[1];
       p_skladiste    = args[2];
       p_trgovina     = args[3];
       p_godina       = args[4];
       p_status       = args[5];
       p_operater     = args[6];

       // Ini File
       try
       {
         // A failure to load the ini is only printed; each lookup below falls back to "N/A".
         IniXml.IniXml();
       }
       catch (Exception ep)
       {
         ep.printStackTrace();
       }

       helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");


       dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
       dbUser     = IniXml.opcije.get("dbUser", "N/A");
       dbPassword = IniXml.opcije.get("dbPassword", "N/A");

       // Nothing is inserted between the parts, so pdfDirectory "pdf/" gives
       // "pdf/Porezne_stope.pdf".
       sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

       try
       {

        String databaseDriverName =dbDriver;

        // The driver class named in the ini is loaded before the connection is opened. If either
        // step fails, con stays null and no frame is created.
        Class.forName(databaseDriverName).newInstance();

          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

       }
       catch(Exception sqle)
       {
         sqle.printStackTrace();

         System.out.println(sqle.getMessage());
         // Reports the failure in a dialog and returns before any frame is built.
         Fun.ErrDialog(null, sqle.getLocalizedMessage());
         return;
       }

       frame = new Ug04p01_6();

       // The close from the title bar releases the shared connection; Ok releases it on its own
       // path.
       frame.addWindowListener( new WindowAdapter() {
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

       // The window is sized and centred before it is made visible.
       frame.setSize(500,150);

       Fun.center(frame);

       //open a window
       frame.setVisible(true);

    }    // of try
    catch (Exception e)
    {
       e.printStackTrace();

       System.out.println("Error in main");
    }

   }   // of main

} // of class
