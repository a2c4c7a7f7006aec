/*
 * Builds a small Swing form that collects a from/to range of processing numbers for one company
 * and hands it, with the caller's context, to Od20p33_1. The static main constructs one instance,
 * whose constructor reads settings, opens a JDBC connection and prefills both fields with the
 * highest brobrad stored in tparmobr for the company. It then calls main_1, which reloads the
 * settings, replaces that instance's connection and builds and shows a second instance. Closing
 * that window closes the connections of both instances. The OK button forwards ten argument slots
 * to Od20p33_1, and the help button passes a PDF path to Fun.run.
 */
package hr.obradex.od.od20p01;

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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Od20p33 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  public String  w_prghelp  = "Od20p33";
  public String  helpDirectory                   = "";
  public String  databaseDirectory               = "";
  public String  sNameOfPdf                      = "";
  public String  acrobatpath                     = "";
  public String  pdfDirectory                    = "";

  public String  dbDriver                        = "";
  public String  dbUrl                           = "";
  public String  dbUser                          = "";
  public String  dbPassword                      = "";

  public Connection    con;

  /**
   * Report title, also used as the file name in sNameOfPdf.
   */
  public String        naziv_liste = "Rek. odrađenih sati po OJ";
  public JFrame        frame;

  /**
   * Context from positions 0 to 6 of the argument array, copied unchanged into the OK button's
   * argument array.
   */
  public String p_poduzece = "0";
  public String p_nivo     = "0";
  public String p_skladiste= "0";
  public String p_trgovina = "0";
  public String p_godina     = "0";
  public String p_status     = "0";
  public String p_operater   = "";

  //Tekst
  public String  w_filter     = "";
  public String  werrmsg  = "";

  /**
   * Red status label in the bottom row, emptied after each run of the OK button.
   */
  protected JLabel        poruka;

  //Paket
  private JRadioButton    button4;
  private JRadioButton    button5;
  private JCheckBox       b_rsati;
  private JCheckBox       b_oj;
  /**
   * Range bounds; both start at the same maximum processing number read for the company.
   */
  private JFormattedTextField  w_brobradod;
  private JFormattedTextField  w_brobraddo;

  /**
   * The argument array needs at least seven elements, or the assignments below throw
   * ArrayIndexOutOfBoundsException before any window exists.
   */
  public Od20p33 (String[] args) {
     super.setTitle("Rek. odrađenih sati po OJ za nivo 20");
     p_poduzece  = args[0];
     p_nivo      = args[1];
     p_skladiste = args[2];
     p_trgovina  = args[3];
     p_godina    = args[4];
     p_status    = args[5];
     p_operater    = args[6];

      // A failure to load settings is only printed, so construction goes on with whatever
      // IniXml.opcije then holds.
      try  {
         IniXml.IniXml();
      } catch (Exception ep) {
         ep.printStackTrace();
      }

      // Any key missing from the settings falls back to the literal "N/A".
      helpDirectory     =  IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      =  IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath       =  IniXml.opcije.get("acrobatpath","N/A");
      dbDriver          =  IniXml.opcije.get("dbDriver","N/A");
      dbUrl             =  IniXml.opcije.get("dbUrl","N/A");
      dbUser            =  IniXml.opcije.get("dbUser","N/A");
      dbPassword        =  IniXml.opcije.get("dbPassword","N/A");

      try {
         String databaseDriverName= dbDriver;

         // The driver class is loaded by the name held in the settings; if loading or connecting
         // fails, the error is printed and con stays null.
         Class.forName( databaseDriverName ).newInstance();
         con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
      } catch ( Exception sqle )   {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
      }

      // Pattern with no grouping separator, so numbers show as plain digits, for example 1234
      // rather than 1,234.
      DecimalFormat f_brobrad = new DecimalFormat ("######");
      w_brobradod = new JFormattedTextField(f_brobrad);
      w_brobraddo = new JFormattedTextField(f_brobrad);

      // GetBroj runs its query once per field. Without a connection it returns 0, so both fields
      // then show 0.
      w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
      w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));

      b_rsati  = new JCheckBox();
      b_oj     = new JCheckBox();

      //Control for swing
      button4= new JRadioButton("Šifri", true);
      button5= new JRadioButton("Prezimenu", false);

      JLabel w_brobradodLabel= new JLabel("Od obrade");
      JLabel w_brobraddoLabel= new JLabel("Do obrade");

      w_brobradodLabel.setLabelFor(w_brobradod);
      w_brobraddoLabel.setLabelFor(w_brobraddo);

      ButtonGroup group2 = new ButtonGroup();
      group2.add(button4);
      group2.add(button5);

      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.DAY_OF_MONTH, -5);

      w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
      w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));

       b_rsati.setToolTipText("Radnike pokazati po vrstama sati");
       b_rsati.setSelected(true);

      JLabel w_oj  = new JLabel("Podaci po OJ- nivo 20");
       b_oj.setToolTipText("");
       b_oj.setSelected(false);

      w_brobradod.setColumns(6);
      w_brobraddo.setColumns(6);
      //poruka
      poruka=new JLabel("                                      ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      // The 5-pixel left inset applies to every cell placed below, since the same constraints
      // object is reused.
      c.insets.left = 5;

      textControlsPane.setLayout(gridbag);

      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;   //reset to default
      c.weightx = 0.0;                    //reset to default
      c.weighty = 0.0;                    //reset to default

      // Rows 2 and 5 are the only rows used; GridBagLayout gives empty rows no height, so the
      // missing row numbers add no space.
      c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_brobradodLabel, c);
      textControlsPane.add(w_brobradodLabel);
      c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_brobradod, c);
      textControlsPane.add(w_brobradod);
      c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_brobraddoLabel, c);
      textControlsPane.add(w_brobraddoLabel);
      c.gridx = 3; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_brobraddo, c);
      textControlsPane.add(w_brobraddo);
      // The status label spans the rest of its row and is centered under the range fields.
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0; c.gridy = 5;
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

      //Komande
      JPanel p = new JPanel();
        JButton wok         = new JButton("Ok");
        JButton wcancel     = new JButton("Clear");
        JButton whelp       = new JButton("Pomoć");

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        //Process the OK button event
        wok.addActionListener(
         new ActionListener(){
            public void actionPerformed(ActionEvent e){
               // Twenty empty slots, of which only positions 0 to 9 are filled below; the rest
               // reach Od20p33_1 as empty strings.
               String[] par = {"","","","","","","","","","","","","","","","","","","",""};

               par[0] = p_poduzece;
               par[1] = p_nivo;
               par[2] = p_skladiste;
               par[3] = p_trgovina;
               par[4] = p_godina;
               par[5] = p_status;
               par[6] = "Od20p33_1";
               try {
                  // Slot 6 ends up holding the operator, so the slot layout matches the caller's
                  // own argument order for positions 0 to 6.
                  par[6] = p_operater;
                  par[7] = "1";
                  // The displayed text is sent as is, so no check is made that the from value is
                  // not above the to value.
                  par[8] = w_brobradod.getText();
                  par[9] = w_brobraddo.getText();

                  // Od20p33_1 is started with the array and runs on the event thread, so this
                  // window waits until that call returns.
                  Od20p33_1 myprg=new Od20p33_1();
                  myprg.main(par);
                  poruka.setForeground(Color.red);
                  poruka.setText("");
               } catch(Exception ep) {ep.printStackTrace();}
            }
         }
	);

        //Process the Cancel button event
        wcancel.addActionListener(
	 new ActionListener(){
            public void actionPerformed(ActionEvent e){
            }
         }
        );

       //Pomoc
        whelp.addActionListener(
         new ActionListener(){
            public void actionPerformed(ActionEvent A){
                // With helpDirectory unset this becomes "N/A/Od20p33.pdf".
                String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                try {
                        Fun.run(ppp);
                } catch(Exception e) {e.printStackTrace();}
            }
         }
        );

      // Only the OK and help buttons are placed in the button row.
      p.add(wok);
      p.add(whelp);

      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

      //Finish building the content pane and set it.
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);
    }

    //Citaj tparmobr
    private int GetBroj(String w_poduzece){
	    // Stays 0 when the query fails or returns no row.
	    int res=0;
        try {
             // Reads the largest processing number stored for the given company.
             String sql =new StringBuilder(" select max(brobrad)    ").
                         append("from  tparmobr  ").
                         append("where poduzece = ? ").toString();

              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, w_poduzece);
              ResultSet rs = stmt_read.executeQuery();
              if( rs.next() ) {
                 // The first column of the single aggregate row is read through Fun.myGetInt.
                 res=Fun.myGetInt(rs, 1);
              }
              rs.close();
              stmt_read.close();
           } catch ( Exception sqle )  {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage() );
           }
        return(res);
    }

    /**
     * Required by ActionListener; the buttons are handled by their own anonymous listeners, so
     * this method has nothing to do.
     */
    public void actionPerformed(ActionEvent e){
    }

    /**
     * Expects the same seven-element argument array as the constructor, because it passes the
     * array on unchanged to the window it builds.
     */
    public void main_1 (String[] args) {
      p_poduzece  = args[0];
      p_nivo      = args[1];
      p_skladiste = args[2];
      p_trgovina  = args[3];
      p_godina    = args[4];
      p_status    = args[5];
      p_operater    = args[6];

      try  {
         IniXml.IniXml();
      } catch (Exception ep) {
         ep.printStackTrace();
      }

      helpDirectory     =  IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      =  IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath       =  IniXml.opcije.get("acrobatpath","N/A");
      dbDriver          =  IniXml.opcije.get("dbDriver","N/A");
      dbUrl             =  IniXml.opcije.get("dbUrl","N/A");
      dbUser            =  IniXml.opcije.get("dbUser","N/A");
      dbPassword        =  IniXml.opcije.get("dbPassword","N/A");

      // No separator is inserted, so pdfDirectory must end with one; with "pdf/" the result is
      // "pdf/Rek. odrađenih sati po OJ.pdf".
      sNameOfPdf = new StringBuilder(String.valueOf(pdfDirectory)).append(naziv_liste).append(".pdf").toString();
      try {
         // Closes the connection the constructor opened before this object opens its own new one.
         if (con != null) con.close();
         String databaseDriverName= dbDriver;

         Class.forName( databaseDriverName ).newInstance();
         con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
      } catch ( Exception sqle )   {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
      }

      // The displayed window is a separate instance that reads the settings again, opens its own
      // connection and runs its own GetBroj queries.
      frame = new Od20p33(args);
      //Handle window closing correctly.
      frame.addWindowListener(new WindowAdapter() {
        // The close handler closes the connection held by the new window and this object's
        // connection, the one opened in main_1.
        public void windowClosing(WindowEvent e) {
           try {
              Connection fc = ((Od20p33) frame).con;
              if (fc != null) fc.close();
              con.close();
           } catch ( Exception sqle )  {
              sqle.printStackTrace();
              System.out.println( sqle.getMessage() );
           }
        }
      });

      // Fixed size of 550 by 220 pixels, then Fun.center positions the frame before it is shown.
      frame.setSize(550, 220);
      Fun.center(frame);
      frame.setVisible(true);
    }


    /**
     * The instance built here is never shown; it serves only to call main_1, which builds and
     * shows the visible window.
     */
    public static void main (String[] args) {
      Od20p33 m = new Od20p33 (args);
      m.main_1(args);
    }
}
