/*
 * Renames one posting scheme in tshema_gk, picked by its code sifras. The constructor loads
 * connection settings through IniXml and opens its own JDBC connection in con. It then reads the
 * scheme's current nazivs for the code in args[7] and builds a two-field form. OK runs ctrl_plac
 * to reject a blank name, then upd_sifplac writes the new name, then the static Li08p01.pomrefresh
 * is called. The connection stays open for the window's whole life and is closed only by the
 * window-closing listener.
 */
package hr.obradex.li.li08p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Li08p01_2  extends MyJFrame implements ActionListener { 


   /**
    * Integer format with grouping turned off, so the code field's text is a plain digit run such
    * as 1234 rather than 1,234; that text is spliced straight into the SQL below.
    */
   private NumberFormat cijeli_brojevi;

   public   String w_prghelp = "Li08p01_2" ;
   public   String helpDirectory = "" ;
   public   String databaseDirectory = "" ;
   public   String  sNameOfPdf = "";
   public   String  acrobatpath = "";
   public   String  pdfDirectory = "";
   public   String dbDriver = "" ;
   public   String dbUrl = "" ;
   public   String dbUser = "" ;
   public   String dbPassword = "" ;
   public   Connection con ;
   public   String w_poduzece = "0"; 
   public   String w_nivo = "0"; 
   public   String w_skladiste = "0"; 
   public   String w_trgovina = "0"; 
   public   String w_godina = "0"; 
   public   String w_status = "0"; 
   public   String w_operater = ""; 

   protected	JLabel		poruka ;
   public   String  werrmsg = "" ;

   public JFormattedTextField	w_sifplac;
   public JFormattedTextField	w_nazplac;
      
   Li08p01_2   f1  ;
   Li08p01  parent = null ; 
   JButton wok = null;

   /**
    * args needs at least eight entries: 0 to 6 are copied into the w_ fields, and 7 is the scheme
    * code, parsed with Integer.parseInt, so a non-numeric value throws before the window is built.
    */
   public  Li08p01_2 (String args[],Li08p01 prnt ) {

      super.setTitle(Fun.Convert("Mijenjanje naziva sheme knji\u017eenja"));  

      parent  = prnt ;
      f1 = this;
      f1.setSize(650, 240);
      Fun.center(f1);
      w_poduzece  =  args[0] ;
      w_nivo  =  args[1] ;
      w_skladiste  =  args[2] ;
      w_trgovina  =  args[3] ;
      w_godina  =  args[4] ;
      w_status  =  args[5] ;
      w_operater  =  args[6] ;

     // IniXml.IniXml() fills IniXml.opcije; if it fails the error is only printed, and each get
     // below then falls back to "N/A".
     try {
        IniXml.IniXml();
     }catch (Exception ep) {
        ep.printStackTrace();
     }

      helpDirectory		= IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory		= IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath		= IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver			= IniXml.opcije.get("dbDriver", "N/A");
      dbUrl				= IniXml.opcije.get("dbUrl", "N/A");
      dbUser			= IniXml.opcije.get("dbUser", "N/A");
      dbPassword		= IniXml.opcije.get("dbPassword", "N/A");

      // If the driver cannot be loaded or the connection fails, con stays null and the error is
      // only printed; later uses of con then throw inside their own try blocks and are caught
      // there.
      try{
         String databaseDriverName = dbDriver;
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
      } catch( Exception sqle ) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }


      // Closing the window closes the connection, and any exception (including a null con) is
      // ignored.
      f1.addWindowListener(new WindowAdapter()  {
         public void windowClosing(WindowEvent e)
         {
            try {
               con.close();
            }catch (Exception e1) { }
         } 
      });

      cijeli_brojevi	= NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);

       w_sifplac  = new JFormattedTextField(cijeli_brojevi);
       w_nazplac  = new JFormattedTextField();

      w_sifplac.setValue(new Integer(0));
      w_nazplac.setValue(new String(""));

      JLabel l_sifplac  = new JLabel(Fun.Convert("[ifra sheme : "));
      JLabel l_nazplac  = new JLabel(Fun.Convert("Naziv  : ")); 

      l_sifplac.setLabelFor(w_sifplac);
      l_nazplac.setLabelFor(w_nazplac);

      w_sifplac.setToolTipText(Fun.Convert("[ifra sheme knji\u017eenja"));
      w_nazplac.setToolTipText(Fun.Convert("Naziv sheme knji\u017eenja"));

      // Replaces the initial 0 with the code from args[7]; for "12" the field text becomes "12",
      // which is the sifras used in both the read and the update.
      w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));

      poruka  = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground( Color.red );
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

  // samo ajdu po naziv zbog provjere
      try{
      // Reads the name from the scheme row with redbr = 1; w_poduzece, w_godina and the code text
      // are placed unquoted, so the database reads them as numbers.
      String    sql = "select nazivs from tshema_gk  where         poduzece =  "+w_poduzece+
                        "  AND   godina   =  "+w_godina+
                        "  and   ozkni = 1  "+    
                        "  AND   sifras   =  "+w_sifplac.getText() + "  AND   redbr    =  1 " ; 
       
      Statement stmt_read = con.createStatement();
      ResultSet      rs = stmt_read.executeQuery(sql);
      // Only the first row is used; when no row matches, the name field stays empty and a red
      // message is shown, but OK still works.
      if (rs.next() ) {
			w_nazplac.setValue(rs.getString("nazivs"));
      } else {
           poruka.setForeground( Color.red );
           poruka.setText(Fun.Convert("Shema misteriozno nestala postoji !! ")) ; 
      } 
      rs.close();
      stmt_read.close();
      }catch( Exception sqle ) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      } 

      // The code cannot be edited, so the update always targets the code that came in args[7].
      w_sifplac.setEditable(false);
      w_sifplac.setColumns(5); 
      w_nazplac.setColumns(40); 
 
      //Create a Text Control pane
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      textControlsPane.setLayout(gridbag);
 
      c.anchor      = GridBagConstraints.EAST;
      c.fill        = GridBagConstraints.NONE;
      c.weightx     = 0.0;
      c.weighty     = 0.0;
      c.gridx       = 0;
      c.gridy       = 0;
      c.gridwidth   = 1;
      c.gridheight  = 1;
      gridbag.setConstraints(l_sifplac, c);
      textControlsPane.add(l_sifplac);
 
      c.gridx       = 0;
      c.gridy       = 1;
      c.gridwidth   = 1;
      c.gridheight  = 1;
      gridbag.setConstraints(l_nazplac, c);
      textControlsPane.add(l_nazplac);
 
      c.anchor      = GridBagConstraints.WEST;        
      c.gridx       = 1;
      c.gridy       = 0;
      c.gridwidth   = 1;
      c.gridheight  = 1;
      gridbag.setConstraints(w_sifplac, c);
      textControlsPane.add(w_sifplac);
 
      c.gridx       = 1;
      c.gridy       = 1;
      c.gridwidth   = 1;
      c.gridheight  = 1;
      gridbag.setConstraints(w_nazplac, c);
      textControlsPane.add(w_nazplac);

      // REMAINDER ends the row, and gridy 14 only needs to be below rows 0 and 1, because
      // GridBagLayout gives empty rows zero height.
      c.gridwidth   = GridBagConstraints.REMAINDER;     //end row
      c.anchor      = GridBagConstraints.CENTER;        
      c.gridx       = 0;
      c.gridy       = 14;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);
     
      textControlsPane.setBorder(
                              BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(""),
                                    BorderFactory.createEmptyBorder(5,5,5,5)));

   //Create a Left pane
   JPanel leftPane     = new JPanel();
   BoxLayout leftBox   = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
   leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

   JPanel             p = new JPanel();

   wok           = new JButton("OK");
   JButton  wcancel  = new JButton(Fun.Convert("Clear")); 
   JButton  whelp    = new JButton(Fun.Convert("Pomo}")); 

   wok.setMnemonic(KeyEvent.VK_O);
   wcancel.setMnemonic(KeyEvent.VK_C);
   whelp.setMnemonic(KeyEvent.VK_H);

	
   // The message is cleared first so an earlier validation text does not linger; the window stays
   // open after a successful update.
   wok.addActionListener(new ActionListener(){ 
     public void actionPerformed(ActionEvent e){
         poruka.setText(" ");
            if (ctrl_plac()){  
               upd_sifplac();
               Li08p01.pomrefresh();
            } 
     }  
   });
    wcancel.addActionListener(new ActionListener(){ 
         public void actionPerformed(ActionEvent e){
            clear_data(); 
         }  
   }); 
    // Help opens helpDirectory + "/Li08p01_2.pdf" through Fun.run; if the option was missing the
    // path starts with "N/A".
    whelp.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent A){
          String[] ppp= {helpDirectory+"/"+w_prghelp+".pdf"};
          try { Fun.run(ppp);  } catch ( Exception e ){e.printStackTrace();   }
       } 
   });

   p.add(wok);   
   p.add(wcancel);
   p.add(whelp); 

   BoxLayout      leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);       
   p.setLayout(leftBox1); 

   //Create a content pane
   JPanel contentPane = new JPanel();
   BoxLayout  box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
   contentPane.setLayout(box);
   contentPane.add(leftPane);
   contentPane.add(p);

   setContentPane(contentPane);
   Fun.center(this);
 }

 /**
  * Present only to satisfy ActionListener; every button uses its own anonymous listener.
  */
 public void actionPerformed(ActionEvent e) {}

/**
 * Only the name is cleared; the code stays fixed.
 */
private boolean clear_data() {
            w_nazplac.setValue(new String(""));
            return true;
}

/**
 * Rejects an empty or blank name, for example "   ", which trims to length 0; it focuses the
 * field, shows the message and returns false.
 */
private boolean ctrl_plac() {
      if ( w_nazplac.getText().trim().length() == 0 ) {
			w_nazplac.requestFocus();
			poruka.setText(Fun.Convert("Unon naziva je obavezan"));
			return false;
      }
      return true;
}
/**
 * Updates nazivs on every row of the scheme, because the WHERE clause has no redbr filter, while
 * the read above used redbr = 1. Only the name is bound as a parameter. Returns false on any
 * exception, including a null con.
 */
private boolean upd_sifplac() {
    
    try { 
     PreparedStatement  stmt = con.prepareStatement( 
"update tshema_gk  set nazivs =  ?  " + 
"where           poduzece =  "+ w_poduzece +
"  AND   godina   =  "+ w_godina +
"  and   ozkni = 1 "+
"  AND   sifras   =  "+ w_sifplac.getText() );  

      stmt.setString( 1, w_nazplac.getText());

 	 stmt.executeUpdate();
 	 stmt.close();
         return true;
      }catch( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }
}
 
   /**
    * The two-parameter signature makes this a factory that builds and shows the window, not a JVM
    * entry point.
    */
   public static void main(String args[],Li08p01 prnt ) {

      Li08p01_2     tf = new Li08p01_2(args,prnt);
      tf.setVisible(true);
   }
 
}
