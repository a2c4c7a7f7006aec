/*
 * A Swing form that adds one row to the i_tizfin table, made of the company value from the launch
 * arguments, a numeric code typed by the user and a name. The constructor copies the launch
 * arguments into fields, loads settings through IniXml, and opens a JDBC connection that is kept
 * in con while the window is open. It then builds two input fields, a message label and three
 * buttons. OK runs ctrl_plac and then ins_sifplac, and after that calls the parent's pomrefresh if
 * a parent was given. Clear resets both fields, the help button opens a PDF named after w_prghelp,
 * and closing the window closes the connection.
 */
package hr.obradex.in.in03p01;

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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

//                        Dodavanje izvora                              //
public class  In03p01_1 extends MyJFrame implements ActionListener  {
  
    /**
     * Base name of the help PDF; the help button builds the path as helpDirectory + "/" + this
     * value + ".pdf".
     */
    public  String w_prghelp        = "In03p01_1" ;
    public  String helpDirectory    = "" ;
    public  String databaseDirectory= "" ;
    public  String sNameOfPdf       = "" ;
    public  String acrobatpath      = "" ; 
    public  String pdfDirectory     = "" ;
    public  String dbDriver         = "" ;
    public  String dbUrl            = "" ;
    public  String dbUser           = "" ;
    public  String dbPassword       = "" ;
    /**
     * Opened in the constructor and used by ins_sifplac. It stays null if loading the driver or
     * connecting fails, so later database calls throw and end in their catch blocks.
     */
    public  Connection con ;
    /**
     * Copied from args[0] and later parsed with Integer.parseInt for the poduzece column, so it
     * must be a decimal integer string.
     */
    public  String w_poduzece       = "0" ;
    public  String w_nivo           = "0" ;
    public  String w_skladiste      = "0" ;
    public  String w_trgovina       = "0" ;
    public  String w_godina         = "0" ;
    public  String w_status         = "0" ;
    public  String w_operater       = "" ;
    protected JLabel poruka ;
    public String werrmsg = "" ;
    public  JFormattedTextField w_sifplan;
    public  JFormattedTextField w_nazplan;
    In03p01_1 f1;
    In03p01  parent = null ;
    /**
     * args must hold at least seven entries (indices 0 to 6), or an ArrayIndexOutOfBoundsException
     * is thrown. prnt may be null, in which case OK skips the parent refresh.
     */
    public In03p01_1(String[] args, In03p01 prnt    ) throws ParseException { 
	 super.setTitle(Fun.Convert("Dodavanje izvora financiranja"));               
	 parent = prnt ;
	 f1 = this;
	 f1.setSize(550,240);
         Fun.center(f1);
	 w_poduzece     = args[0] ;
	 w_nivo         = args[1] ;
	 w_skladiste    = args[2] ;
	 w_trgovina     = args[3] ;
	 w_godina       = args[4] ;
	 w_status       = args[5] ;
	 w_operater     = args[6] ;
        // A failure while loading the settings is only printed, and construction carries on with
        // the lookups below.
        try {
          IniXml.IniXml() ;
        } catch (Exception ep) { ep.printStackTrace();  }
	 // Each setting is requested with "N/A" as the default passed to get.
	 helpDirectory    = IniXml.opcije. get ( "helpDirectory", "N/A" ) ; 
	 databaseDirectory= IniXml.opcije. get ( "databaseDirectory", "N/A" ) ;
	 pdfDirectory     = IniXml.opcije. get ( "pdfDirectory", "N/A" ) ;
	 acrobatpath      = IniXml.opcije. get ( "acrobatpath", "N/A" ) ;
	 dbDriver         = IniXml.opcije. get( "dbDriver" , "N/A" ) ;
	 dbUrl            = IniXml.opcije. get( "dbUrl" , "N/A" ) ;
	 dbUser           = IniXml.opcije. get( "dbUser" , "N/A" ) ;
	 dbPassword       = IniXml.opcije. get( "dbPassword" , "N/A" ) ;
	
 
 
      // Loads the driver class named in the settings and then connects. Any failure is printed and
      // leaves con null, but the form is still built and shown.
      try {
             String databaseDriverName = dbDriver ;
	     Class.forName( databaseDriverName ).newInstance() ;
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
       catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println (sqle.getMessage());
       } 
 
	 // Closing the window closes the shared connection. Any exception is printed, including the
	 // one thrown when con is null.
	 f1.addWindowListener( new WindowAdapter() { 
        public void windowClosing(WindowEvent e) { 
                                              try {
                                              con.close();
                                             }
                                              catch (Exception sqle)  {;
         sqle.printStackTrace();
         System.out.println (sqle.getMessage());}
                       }
          } );
      
	
	
	
	

      // The code field uses a pattern without grouping, so 1234 shows as "1234" and the text
      // length equals the digit count. In the name mask each * accepts any character, so the name
      // text is padded to the mask length and is trimmed before it is checked or stored.
      DecimalFormat   f_sifpla     = new DecimalFormat("###0");
      MaskFormatter f_nazplan    = new MaskFormatter
      ("**************************************************************************************************************************************************************************"); 
      w_sifplan    = new JFormattedTextField(f_sifpla);
      w_nazplan    = new JFormattedTextField(f_nazplan);
      // The starting value 0 is rejected by ctrl_plac, so the user has to type a real code.
      w_sifplan    .setValue(new Integer( 0 ));
      w_nazplan    .setValue(new String(""));
      JLabel        l_sifplan      = new JLabel(Fun.Convert("[ifra izvora "));
      JLabel        l_nazplan      = new JLabel(Fun.Convert("Naziv izvora "));
      l_sifplan    .setLabelFor( w_sifplan );
      l_nazplan    .setLabelFor( w_nazplan );
      w_sifplan    .setToolTipText(Fun.Convert("[ifra izvora"));
      w_nazplan    .setToolTipText(Fun.Convert("Naziv izvora"));
      w_sifplan    .setColumns(5) ;
      w_nazplan    .setColumns(35);
      // Shows validation errors and the insert result. It starts red, turns dark green after a
      // successful insert, and is set red again when the code already exists.
      poruka      = new JLabel(" ", SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      textControlsPane.setLayout(gridbag);
      // Labels are right-aligned in column 0 and fields left-aligned in column 1, one row per
      // pair.
      c.anchor = GridBagConstraints.EAST;
      c.fill   = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;        c.insets.top = 5;
      c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;        gridbag.setConstraints(l_sifplan  , c);  textControlsPane.add(l_sifplan);
      c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;        gridbag.setConstraints(l_nazplan  , c);  textControlsPane.add(l_nazplan);
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;        gridbag.setConstraints( w_sifplan , c);  textControlsPane.add(w_sifplan);
      c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;        gridbag.setConstraints( w_nazplan , c);  textControlsPane.add(w_nazplan);
      // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the message spans the rest of the
      // row. Empty grid rows take no height, so gridy 14 simply puts it last.
      c.gridwidth = 0;  
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0; c.gridy = 14; gridbag.setConstraints(poruka        , c);  textControlsPane.add(poruka);
      textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
          BorderFactory.createTitledBorder(""),
          BorderFactory.createEmptyBorder(5,5,5,5)));
      JPanel leftPane              = new JPanel();
      BoxLayout leftBox            = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane          .setLayout(leftBox);
      leftPane          .add(textControlsPane);
      JPanel p                     = new JPanel();
      JButton wok                  = new JButton("OK");
      JButton wcancel              = new JButton(Fun.Convert("Clear"));
      JButton whelp                = new JButton(Fun.Convert("Pomo}"));
      wok              .setMnemonic(KeyEvent.VK_O); 
      wcancel          .setMnemonic(KeyEvent.VK_C); 
      whelp            .setMnemonic(KeyEvent.VK_H); 

      // OK first blanks the message. The parent refresh depends only on ctrl_plac passing and does
      // not use the boolean that ins_sifplac returns.
      wok          .addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { 
              poruka.setText(" "); 
            if(ctrl_plac()) {ins_sifplac();
                             if(parent!=null){ parent.pomrefresh();}
                            } } } );
      
      wcancel      .addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {clear_data(); } } );

      // Passes a one-element array holding the PDF path to Fun.run; any failure is only printed.
      whelp        .addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event){
        String [] ppp = new String[1] ;
                  ppp[0] =                  helpDirectory+"/"+w_prghelp+".pdf";
                try { Fun.run(ppp) ; } 
                catch ( Exception e)  
                    {  e.printStackTrace();  }
        } } );
      p    .add(wok)    ;  p    .add(wcancel)   ;  p    .add(whelp)  ;
      BoxLayout leftBox1           = new BoxLayout(p     , BoxLayout.X_AXIS);
      p                 .setLayout(leftBox1);
      JPanel contentPane           = new JPanel();
      BoxLayout box                = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane     .setLayout  ( box );
      contentPane     .add        ( leftPane);
      contentPane     .add        ( p);
      setContentPane              ( contentPane);
      Fun.center(this);
   }
  
	 

   public void actionPerformed(ActionEvent e) {}

   /**
    * Sets the code back to 0 and the name to an empty string. It always returns true, and the
    * Clear handler ignores the result.
    */
   private boolean clear_data(){
         w_sifplan    .setValue( new Integer( 0));
         w_nazplan    .setValue(new String( ""));
        return(true); }

   /**
    * Checks run in order and stop at the first failure, which focuses the field and shows a
    * message: blank code, code text exactly "0", code longer than four characters, blank name. For
    * example, "12345" passes the first two checks and fails the length check.
    */
   private boolean ctrl_plac(){
      if (w_sifplan.getText().trim().length() == 0) 
      {  w_sifplan.requestFocus(); poruka.setText(Fun.Convert("Unos {ifre je obavezan")); return(false);}
      if (w_sifplan.getText().trim().compareTo("0") == 0) 
      {  w_sifplan.requestFocus(); poruka.setText(Fun.Convert("[ifra  ne mo`e biti 0 !")); return(false);}
      if (w_sifplan.getText().trim().length() > 4) 
      {  w_sifplan.requestFocus(); poruka.setText(Fun.Convert("[ifra smije imati najvi{e 4 znamenke")); return(false);}
      if (w_nazplan.getText().trim().length() == 0) 
      {  w_nazplan.requestFocus(); poruka.setText(Fun.Convert("Naziv plana obavezan")); return(false);}
     return (true);}
 

  /**
   * Looks up the code for this company before inserting. It returns false without inserting when a
   * row exists. Any exception is printed and also gives false, for example a non-numeric company
   * value or a null con.
   */
  private boolean ins_sifplac() {
          try    {   
         PreparedStatement stmt   = con.prepareStatement("insert into i_tizfin (poduzece, sifizf, nazfin )  values (?,?,?)");
          String sql = 
                   "select nazfin from i_tizfin where " +
                   " sifizf = ? and poduzece = ?"; 
         PreparedStatement stmt_read = con.prepareStatement (sql);
         // The formatted field holds only digits, so text "12" is parsed to 12 and binds the same
         // key the insert uses.
         stmt_read.setInt(1,Integer.parseInt(w_sifplan.getText()));
         stmt_read.setInt(2,Integer.parseInt(w_poduzece));
         ResultSet rs = stmt_read.executeQuery();
          // Any row means this code and company pair already exists, so the insert statement is
          // prepared but never executed.
          if (rs.next())
           {
            poruka.setForeground(Color.red);
            poruka.setText (Fun.Convert("Izvor ve} postoji !! ")) ;
             stmt_read.close();
             return(false);
          }
         stmt.setInt   (1,Integer.parseInt(w_poduzece)       );
         stmt.setInt   (2,Integer.parseInt(w_sifplan.getText())  );
         stmt.setString(3,w_nazplan.getText().trim());
         stmt.executeUpdate();
         poruka.setForeground(Color.green.darker());
         poruka.setText("Podaci dodani");
         stmt_read.close();
         // Clearing sets the code back to 0 and puts focus on it, ready for the next entry.
         clear_data();
         w_sifplan.requestFocus();
         return (true) ;
        }
          catch (Exception sqle) {  
                                    sqle.printStackTrace();
                                    System.out.println (sqle.getMessage());         
                                    return(false);}
                                           }
	

   /**
    * Because it takes a second parameter, the JVM cannot use this as a program entry point.
    * Callers invoke it to build the form and make it visible.
    */
   public static void main(  String[] args,  In03p01 prnt  ) throws ParseException { 
      In03p01_1 tf = new In03p01_1(  args,  prnt );
      tf.setVisible(true);
   }
 }
