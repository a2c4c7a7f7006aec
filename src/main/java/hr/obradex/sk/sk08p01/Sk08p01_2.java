/*
 * Shows a small Swing form where, on Ok, the rate typed in the first field is passed through
 * Fun_pos.Preracunata_stopa and the result is written to the second field. Startup follows
 * Sk08p01_1: main builds one instance, main_1 on that instance reads settings via IniXml and opens
 * a JDBC connection into its con field, then builds a second instance as the visible window.
 * Closing that window closes the first instance's connection. The constructor reads args[0] to
 * args[6], so at least seven arguments are needed.
 */
package hr.obradex.sk.sk08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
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
              Sk08p01_2 Preračunata stopa
----------------------------------------------------------------------
*/
public class Sk08p01_2 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF; the help button opens helpDirectory, a slash, this name and .pdf.
   */
  public String w_prghelp = "Sk08p01_2";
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
   * Red status line; the Ok handler resets it to a single space so the label keeps one line of
   * height.
   */
  protected JLabel poruka;
  public String werrmsg = " ";
  /**
   * Holds the input rate; it is the field whose text Ok converts.
   */
  public JFormattedTextField w_dani;
  /**
   * Shows the computed rate written by the Ok handler.
   */
  public JFormattedTextField w_stopa;
  PreparedStatement stmt1;


  /**
   * Builds the form; indexes 0 to 6 of args are read without a length check, so a shorter array
   * throws ArrayIndexOutOfBoundsException.
   */
  public Sk08p01_2(String args[]){

    setTitle("Preračunata stopa");    // naslov na MyJFrame

    /* get properties */

        try {

            // Loads the settings read through IniXml.opcije; a failure is only printed, and the
            // lookup below falls back to its N/A default argument.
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
      DecimalFormat f_stopa = new DecimalFormat("###0.0000");

      // Both fields use the four-decimal pattern, so an input such as 2.5 is shown as 2.5000
      // rather than being cut to a whole number.
      w_dani  = new JFormattedTextField(f_stopa); 
      w_stopa = new JFormattedTextField(f_stopa);
      // The Integer 0 is shown through the decimal pattern as 0.0000, the same text as the Double
      // 0.0 in the result field.
      w_dani.setValue(new Integer(0));
      w_stopa.setValue(new Double(0.0));


      JLabel w_daniLabel = new JLabel(Fun.Convert("Stopa"));
      JLabel w_stopaLabel = new JLabel(Fun.Convert("Preračunata stopa"));

      w_daniLabel.setLabelFor(w_dani);
      w_stopaLabel.setLabelFor(w_stopa);
      w_dani.setToolTipText(Fun.Convert("stopa za koju računamo"));
      w_stopa.setToolTipText(Fun.Convert("Preračunata stopa"));
     
      w_dani.setColumns(5);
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
    // The constraint object is shared by every component and copied at each setConstraints call;
    // the left inset of 5 is overwritten to 20 before anything is placed.
    c.insets.left=20; 
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;     
    c.weighty = 0.0;
    
      // stopa
      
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

      // preračunata stopa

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
            // Rows 2 to 7 are empty and get no height, so the message lands directly under the
            // result row and spans the rest of it.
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
                String[] par = {"", "", "", "", "", "", "", "", "", "", "" };

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Sk08p01_1";


                try {

                  par[6] = p_operater;
                  par[7] = w_dani.getText().trim();
                  par[8] = w_stopa.getText().trim();

                       // preračunaj unesenu stopu i prikaži rezultat
                       double p_stopa  =  Fun_pos.Preracunata_stopa(MyDouble.parseDouble(w_dani.getText().trim()));
                       // The text is parsed with MyDouble.parseDouble and the result stored as a
                       // Double, so the pattern shows e.g. 12.3 as 12.3000; if parsing or the
                       // calculation throws, the inner catch prints it and the result field keeps
                       // its old value.
                       w_stopa.setValue(new Double(p_stopa)); 


                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(" "));

                  } catch (Exception ep) {
                      ep.printStackTrace();
                  }

                // Runs after the inner try whether or not the calculation failed, so the message
                // line is always blanked to a single space.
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
             // With a missing helpDirectory setting this becomes N/A/Sk08p01_2.pdf; Fun.run
             // receives the path as a one-element array.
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

      // BoxLayout arranges the children at layout time, so setting it after the adds still lines
      // Ok and help up left to right.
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
   * Required by ActionListener; no component registers the frame itself, and each button has its
   * own listener.
   */
  public void actionPerformed(ActionEvent e) {

  }

  
    /**
     * Reads the full settings, opens the database connection, then builds and shows the window;
     * the constructor reads only helpDirectory, so the settings are loaded again here.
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

        // Joins the directory and naziv_cjenika with no separator, e.g. /out/ gives
        // /out/Rekapitulacija .pdf with the space kept.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;

        try {
            String databaseDriverName = dbDriver;
            // Loads the driver class named by dbDriver so DriverManager can serve dbUrl; any
            // failure is printed and leaves con null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);


          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

    
        //Create and set up the window.
        frame = new Sk08p01_2(args);
        // Created inside main_1, so it closes this instance's con rather than a field of the new
        // frame; a null con raises a NullPointerException that is caught and printed.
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
        frame.setSize(400, 150);
        // No location is set before this call, unlike Sk08p01_1; the frame is 400 by 150 pixels
        // when centred.
        Fun.center(frame); 
        frame.setVisible(true);
    }
    public static void main(String[] args) {

      // The constructor builds a full form here that is never shown; main_1 then creates the
      // visible window as a separate instance.
      Sk08p01_2 m = new Sk08p01_2(args);
      m.main_1(args);

  }

}
