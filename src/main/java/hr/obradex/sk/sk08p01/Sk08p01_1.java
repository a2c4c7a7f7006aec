/*
 * Shows a small Swing form that collects a whole number of days and a four-decimal rate and, on
 * Ok, passes them together with seven context values from the command line to Sk08p01_10.main. The
 * static main builds one instance, then main_1 on that instance reads settings through IniXml,
 * opens a JDBC connection held in that instance's con field, and builds a second instance that
 * becomes the visible window. Closing that window closes the first instance's connection. The
 * constructor reads args[0] to args[6], so callers must pass at least seven arguments.
 */
package hr.obradex.sk.sk08p01;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/* 
              Komforni brojevi
-----------------------------------------------------------
*/
public class Sk08p01_1 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF; the help button opens helpDirectory, a slash, this name and .pdf.
   */
  public String w_prghelp = "Sk08p01_1";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Set by main_1; stays null if loading the driver or connecting fails, and is closed by the
   * window listener that main_1 adds.
   */
  public Connection con;
  public String naziv_cjenika = "Rekapitulacija ";
  public JFrame frame;
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";
  
  /**
   * Red status line under the inputs; the Ok handler resets it to a single space rather than empty
   * text, so the label keeps the height of one line of text in the layout.
   */
  protected JLabel poruka;
  public String werrmsg = " ";
  /**
   * Days input; the ###0 pattern below formats it as a whole number.
   */
  public JFormattedTextField w_dani;
  public JFormattedTextField w_stopa;
  PreparedStatement stmt1;


  /**
   * Builds the whole form; indexes 0 to 6 of args are read without a length check, so a shorter
   * array throws ArrayIndexOutOfBoundsException before any window exists.
   */
  public Sk08p01_1(String args[]){

    setTitle("Komforni brojevi");    // naslov na MyJFrame

    /* get properties */

        try {

            // Loads the settings read through IniXml.opcije; a failure is only printed, and the
            // lookup below still runs with N/A as its default argument.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        
        this.p_poduzece = args[0];
        this.p_nivo = args[1];
        this.p_skladiste = args[2];
        this.p_trgovina = args[3];
        this.p_godina = args[4];
        this.p_status = args[5];
        this.p_operater = args[6];



      /* Create a formatter for numbers. */

      DecimalFormat f_dani  = new DecimalFormat("###0");
      // ###0 shows at least one integer digit and no fraction; ###0.0000 shows at least four
      // fraction digits, so 1.5 appears as 1.5000 and 0.0 as 0.0000.
      DecimalFormat f_stopa = new DecimalFormat("###0.0000");

      w_dani  = new JFormattedTextField(f_dani); 
      w_stopa = new JFormattedTextField(f_stopa);
      // Start values display as 0 and 0.0000, which are the strings Ok sends if the user types
      // nothing.
      w_dani.setValue(new Integer(0));
      w_stopa.setValue(new Double(0.0));


      JLabel w_daniLabel = new JLabel(Fun.Convert("Broj dana "));
      JLabel w_stopaLabel = new JLabel(Fun.Convert("Stopa"));

      w_daniLabel.setLabelFor(w_dani);
      w_stopaLabel.setLabelFor(w_stopa);
      w_dani.setToolTipText(Fun.Convert("Broj dana za koji se računaju komforni brojevi"));
      w_stopa.setToolTipText(Fun.Convert("Stopa"));
     
      w_dani.setColumns(3);
      w_stopa.setColumns(5);


      // message label
      poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
     
      //create a text-oriented input components. 
        
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.insets.left = 5;

      textControlsPane.setLayout(gridbag);


    c.anchor = GridBagConstraints.WEST;
    // One constraint object is reused for every component, and setConstraints copies its values at
    // each call; the left inset of 5 set above is overwritten to 20 before any component is
    // placed.
    c.insets.left=20; 
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;     
    c.weighty = 0.0;
    
      // dani
      
           c.gridx    = 0;          //kolona 
           c.gridy    = 0;          //red
           c.gridwidth  = 1;        //broj kolona koje spajamo 
           c.gridheight = 1;        //broj redova koje spajamo 
           gridbag.setConstraints(w_daniLabel, c);
           textControlsPane.add(w_daniLabel);

           c.gridx    = 1;          //kolona 
           c.gridy    = 0;          //red
           c.gridwidth  = 1;        //broj kolona koje spajamo 
           c.gridheight = 1;        //broj redova koje spajamo 
           gridbag.setConstraints(w_dani, c);
           textControlsPane.add(w_dani);

      // stopa

           c.gridx    = 0;          //kolona 
           c.gridy    = 1;          //red
           c.gridwidth  = 1;        //broj kolona koje spajamo 
           c.gridheight = 1;        //broj redova koje spajamo 
           gridbag.setConstraints(w_stopaLabel, c);
           textControlsPane.add(w_stopaLabel);

           c.gridx    = 1;          //kolona 
           c.gridy    = 1;          //red
           c.gridwidth  = 1;        //broj kolona koje spajamo 
           c.gridheight = 1;        //broj redova koje spajamo 
           gridbag.setConstraints(w_stopa, c);
           textControlsPane.add(w_stopa);

            c.gridwidth = GridBagConstraints.REMAINDER; //do kraja reda
            c.anchor = GridBagConstraints.CENTER;
            c.gridx = 0;          //kolona 
            // Rows 2 to 7 stay empty and GridBagLayout gives empty rows no height, so the message
            // sits directly under the rate row; REMAINDER makes it span the rest of the row from
            // column 0.
            c.gridy = 8;          //red  
            gridbag.setConstraints(poruka, c);
            textControlsPane.add(poruka);


      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(""),
                                    BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);


      JPanel p = new JPanel();
      JButton wok = new JButton("Ok");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));

      whelp.setMnemonic(KeyEvent.VK_H);
      wok.setMnemonic(KeyEvent.VK_O);

      wok.addActionListener(new ActionListener() {   
            public void actionPerformed(ActionEvent e) {
                            try{
                // Eleven slots, of which only 0 to 8 are filled below; the rest go to the callee
                // as empty strings.
                String[] par = {"", "", "", "", "", "", "", "", "", "", "" };

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Sk08p01_1";


                try {

                  // Slot 6 first gets the class name above but is overwritten here, so the callee
                  // receives the operator in slot 6.
                  par[6] = p_operater;
                  // getText returns the field text as displayed or typed, not the committed value,
                  // e.g. 0.0000 for an untouched rate field; trim drops surrounding spaces.
                  par[7] = w_dani.getText().trim();
                  par[8] = w_stopa.getText().trim();

                  // Runs the next step with the seven context values and both inputs; any
                  // exception it throws is printed by the inner catch, and the message line is
                  // still reset afterwards.
                  Sk08p01_10.main(par);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(" "));

                  } catch (Exception ep) {
                      ep.printStackTrace();
                  }

                poruka.setText(" ");
                }  catch (Exception ep) { ep.printStackTrace();
                }
               }
        }); 

      wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });    

      whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event)
            {
             // With a missing helpDirectory setting the path becomes N/A/Sk08p01_1.pdf; Fun.run
             // receives it as a one-element array.
             String[] ppp = {helpDirectory + "/" + w_prghelp +".pdf"};
             try {
             Fun.run(ppp);
             }
             catch(Exception e){ e.printStackTrace();
             }
            }
        });

        p.add(wok);
        p.add(whelp);

      // The layout is set after the buttons are added; BoxLayout arranges the children at layout
      // time, so Ok and help appear left to right.
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
      p.setLayout(leftBox1);
      
      
     
      //Put everything together, using a vertical BoxLayout.

      JPanel contentPane;
      contentPane = new JPanel();
      
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
      contentPane.setLayout(box);

      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);

  }
  /**
   * Required by ActionListener; no component registers the frame itself, so each button relies on
   * its own listener.
   */
  public void actionPerformed(ActionEvent e) {

  }

  
    /**
     * Reads the full settings, opens the database connection, then builds and shows the window;
     * the constructor reads only helpDirectory, which is why the settings are loaded again here.
     */
    public void main_1(String args[]){
      
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];


        try {

            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        // Joins the directory and naziv_cjenika with no separator, e.g. a pdfDirectory of /out/
        // gives /out/Rekapitulacija .pdf with the space kept.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;

        try {
            String databaseDriverName = dbDriver;
            // Loads the driver class named by dbDriver before DriverManager picks a driver for
            // dbUrl; any failure here is printed and leaves con null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);


          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

    
        //Create and set up the window.
        frame = new Sk08p01_1(args);
        // The listener is created inside main_1, so it closes this instance's con, not a field of
        // the new frame; if con is null the NullPointerException is caught and printed.
        frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                      try
                      {  
                       con.close();
                      } catch(Exception sqle)
                      {  
                         sqle.printStackTrace();
                         System.out.println(sqle.getMessage());
                      } 
                }
        });

  
        //Display the window.
        frame.setLocation(110,130);
        // The window is 400 by 150 pixels; Fun.center is called on it after the location above is
        // set.
        frame.setSize(400, 150);
        Fun.center(frame); 
        frame.setVisible(true);
    }
    public static void main(String[] args) {

      // The constructor runs here and builds a full form that is never shown; main_1 then creates
      // the visible window as a separate instance.
      Sk08p01_1 m = new Sk08p01_1(args);
      m.main_1(args);

  }

}
