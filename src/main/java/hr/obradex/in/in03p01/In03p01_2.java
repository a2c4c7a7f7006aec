/*
 * A Swing form that changes the name of one existing i_tizfin row, found by the company value in
 * args[0] and the code in args[7]. The constructor copies the launch arguments, loads settings
 * through IniXml, and opens the JDBC connection kept in con. It then reads the current name into
 * the name field and locks the code field, so only the name can be edited. OK validates the name
 * with ctrl_plac, then runs upd_sifplac, and refreshes the parent only when both return true.
 * Clear empties only the name, help opens a PDF named by w_prghelp, and closing the window closes
 * the connection.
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

//                               Mijenjanje Izvora                              //
public class  In03p01_2 extends MyJFrame implements ActionListener  {
  
    /**
     * Base name of the help PDF; the help button builds the path as helpDirectory + "/" + this
     * value + ".pdf".
     */
    public  String w_prghelp        = "In03p01_2" ;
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
     * Used by the constructor's read of the current name and by upd_sifplac. It is null if
     * connecting failed, so both calls then throw and are caught.
     */
    public  Connection con ;
    /**
     * Copied from args[0] and parsed with Integer.parseInt in both queries, so it must be a
     * decimal integer string.
     */
    public  String w_poduzece       = "0" ;
    public  String w_nivo           = "0" ;
    public  String w_skladiste      = "0" ;
    public  String w_trgovina       = "0" ;
    public  String w_godina         = "0" ;
    public  String w_status         = "0" ;
    public  String w_operater       = "" ;
    /**
     * Shows the load, validation and update messages. It is set red in the constructor and its
     * colour is not changed afterwards.
     */
    protected JLabel poruka ;
    public String werrmsg = "" ;
    public  JFormattedTextField w_sifplan;
    public  JFormattedTextField w_nazplan;
    In03p01_2 f1;
    In03p01  parent = null ;
    JButton wok                  = null ;
    /**
     * args needs at least eight entries. args[7] is the code being edited and must parse as an
     * int, or a NumberFormatException leaves the constructor before any layout is built.
     */
    public In03p01_2(String[] args,  In03p01 prnt    ) throws ParseException { 
	 super.setTitle("Mijenjanje izvora financiranja");               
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
	 helpDirectory    = IniXml.opcije. get ( "helpDirectory", "N/A" ) ; 
	 databaseDirectory= IniXml.opcije. get ( "databaseDirectory", "N/A" ) ;
	 pdfDirectory     = IniXml.opcije. get ( "pdfDirectory", "N/A" ) ;
	 acrobatpath      = IniXml.opcije. get ( "acrobatpath", "N/A" ) ;
	 dbDriver         = IniXml.opcije. get( "dbDriver" , "N/A" ) ;
	 dbUrl            = IniXml.opcije. get( "dbUrl" , "N/A" ) ;
	 dbUser           = IniXml.opcije. get( "dbUser" , "N/A" ) ;
	 dbPassword       = IniXml.opcije. get( "dbPassword" , "N/A" ) ;
 
	 // Loads the driver class named in the settings and then connects. A failure is printed, and
	 // the form is still built with an empty name.
	 try {
                String databaseDriverName = dbDriver ;
			Class.forName( databaseDriverName ).newInstance() ;
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
           }
          catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println (sqle.getMessage());
        } 
	 
	 // Closing the window closes the connection; any exception, including one from a null con, is
	 // ignored.
	 f1.addWindowListener( new WindowAdapter() { 
        public void windowClosing(WindowEvent e) { 
                                              try {
                                              con.close();
                                             }
                                              catch (Exception exx)  { ;}
                       }
          } );

      // In the name mask each * accepts any character, so the name text is padded to the mask
      // length and is trimmed before it is checked or stored.
      DecimalFormat   f_sifpla     = new DecimalFormat("###0");
      MaskFormatter f_nazplan    = new MaskFormatter
      ("**************************************************************************************************************************************************************************"); 
      w_sifplan    = new JFormattedTextField(f_sifpla);
      w_nazplan    = new JFormattedTextField(f_nazplan);
      // The field starts at the code being edited; for example, args[7] "12" displays 12.
      w_sifplan    .setValue(new Integer( Integer.parseInt(args[7]  )));
      w_nazplan    .setValue(new String(""));
      JLabel        l_sifplan      = new JLabel(Fun.Convert("[ifra izvora "));
      JLabel        l_nazplan      = new JLabel(Fun.Convert("Naziv izvora "));
      l_sifplan    .setLabelFor( w_sifplan );
      l_nazplan    .setLabelFor( w_nazplan );
      w_sifplan    .setToolTipText(Fun.Convert("[ifra izvora"));
      w_nazplan    .setToolTipText(Fun.Convert("Naziv izvora"));
      w_sifplan    .setColumns(5) ;
      w_nazplan    .setColumns(35);
      poruka      = new JLabel(" ", SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
         // Reads the stored name for this code and company. With no matching row, the name stays
         // empty and a red message is shown. Any exception is printed and the rest of the form is
         // still built.
         try  {
                 String sql = "select * from i_tizfin         where sifizf = ?" +  
              "        and poduzece  = ?";
           PreparedStatement stmt_read = con.prepareStatement (sql);
           stmt_read.setInt(1,Integer.parseInt(args[7]));
           stmt_read.setInt(2,Integer.parseInt(w_poduzece));
           ResultSet rs = stmt_read.executeQuery();
           if (rs.next())        {  w_nazplan    .setValue(Fun.myGetString(rs,"nazfin"));    } 
             else {
			 poruka.setForeground(Color.red);
			 poruka.setText (Fun.Convert("Vrsta izvora misteriozno nestala  !! "));  }
			 rs.close();
			 stmt_read.close();
			 } catch (Exception sqle) {                  sqle.printStackTrace();
				  System.out.println (sqle.getMessage());  } 
      // Turned off both ways so the key cannot change, because upd_sifplac reads this field's text
      // for its WHERE clause.
      w_sifplan    .setEditable(false); 
      w_sifplan    .setEnabled (false);
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      textControlsPane.setLayout(gridbag);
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
      // row below the fields.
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
      wok                          = new JButton("OK");
      JButton wcancel              = new JButton(Fun.Convert("Clear"));
      JButton whelp                = new JButton(Fun.Convert("Pomo}"));
      wok              .setMnemonic(KeyEvent.VK_O); 
      wcancel          .setMnemonic(KeyEvent.VK_C); 
      whelp            .setMnemonic(KeyEvent.VK_H); 
 
      // The parent is refreshed only after a validated OK whose update succeeded.
      wok          .addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { 
               poruka.setText(" "); 
            if(ctrl_plac() && upd_sifplac()) {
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

   private boolean clear_data(){
         // Clear keeps the locked code field at the code being edited and clears only the name.
         w_nazplan    .setValue(new String( ""));
        return(true); }

   /**
    * Only the name is checked, since the code field is fixed to the value the form was opened
    * with.
    */
   private boolean ctrl_plac(){
    if (w_nazplan.getText().trim().length() == 0) 
      {  w_nazplan.requestFocus(); poruka.setText(Fun.Convert("Naziv plana obavezan")); return(false);}
    return (true);}
 

  /**
   * Sets nazfin on the row that matches the locked code and the company. The row count from
   * executeUpdate is not read, so the method returns true even when no row matches. Exceptions,
   * such as a null con, are printed, show a failure message, and return false.
   */
  private boolean upd_sifplac() {
          try    {  
         PreparedStatement stmt = con.prepareStatement
         ("update i_tizfin  set nazfin =  ?  where              sifizf  = ?"+
                                                         "     and   poduzece = ?");
         stmt.setString(1,w_nazplan.getText().trim());
         stmt.setInt(2,Integer.parseInt(w_sifplan.getText().trim()));
         stmt.setInt(3,Integer.parseInt(w_poduzece));
         // Runs before the success message is set, so that message appears only after the
         // statement completes without an exception.
         stmt.executeUpdate();
         poruka.setText("Podaci promjenjeni ! ");
         stmt.close();
         return (true) ;
        }
          catch (Exception sqle) {  
                                    sqle.printStackTrace();
                                    System.out.println (sqle.getMessage());         
                                    poruka.setText("Podaci nisu promjenjeni ! ");
                                    return(false);}
                                           }
 	

   /**
    * Because it takes a second parameter, the JVM cannot use this as a program entry point.
    * Callers invoke it to build the form and make it visible.
    */
   public static void main(  String[] args,  In03p01 prnt  ) throws ParseException {
      In03p01_2 tf = new In03p01_2(  args,  prnt );
      tf.setVisible(true);
   }
 }
