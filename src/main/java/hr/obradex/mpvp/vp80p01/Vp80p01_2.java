/*
 * Opens a window that renames an existing posting scheme in tshema_gk. The constructor copies the
 * session context and the scheme code from args, loads settings through IniXml and opens its own
 * JDBC connection. It then reads the scheme's current name into an editable field and builds the
 * form. OK runs ctrl_plac and then upd_sifplac, and calls Vp80p01.pomrefresh only when both return
 * true. Clear empties the name, and Help passes a PDF path to Fun.run. The connection is held in
 * con for the life of the window and closed by the window-closing handler.
 */
package hr.obradex.mpvp.vp80p01;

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

/**
 * Dialog for renaming a posting scheme (tshema_gk).
*/

public class Vp80p01_2   extends MyJFrame implements ActionListener
{
  /**
   * Base name of the help file; Help builds helpDirectory + "/" + w_prghelp + ".pdf" from it.
   */
  public String w_prghelp = "Vp80p01_2";
  public String helpDirectory  =  "";
  public String databaseDirectory  =  "";
  public String sNameOfPdf  =  "";
  public String acrobatpath  =  "";
  public String pdfDirectory  =  "";
  public String dbDriver   =   "";
  public String dbUrl      =   "";
  public String dbUser     =   "";
  public String dbPassword =   "";
  /**
   * Opened once in the constructor and shared by the load query and upd_sifplac; it stays null if
   * the driver or connection step fails.
   */
  public Connection con;
  /**
   * Copied from args[0] to args[5]; of these, only w_poduzece and w_godina are bound into SQL in
   * this class.
   */
  public String w_poduzece="0", w_nivo="0", w_skladiste="0", w_trgovina="0",
                w_godina="0", w_status="0" ;
  public String w_operater="";
  protected JLabel  poruka;
  public String werrmsg = "";
  /**
   * Holds the scheme code from args[7]; its text is bound as the sifras parameter in both the load
   * query and the update.
   */
  public JFormattedTextField  w_sifplac;
  public JFormattedTextField  w_nazplac;
  private NumberFormat  cijeli_brojevi;
  Vp80p01_2 f1;
  Vp80p01 parent = null; 

  JButton wok = null;

  /**
   * args must hold at least eight entries: 0 to 6 are the session context and 7 is the scheme
   * code, which must parse as an integer or the constructor throws NumberFormatException at that
   * step.
   */
  public Vp80p01_2(String[] args, Vp80p01  prnt) 
  {
     super.setTitle(  "Mijenjanje naziva sheme knji\u017eenja" );
     parent = prnt; 
     f1 = this;
     f1.setSize(650,240);
     Fun.center(f1);

     w_poduzece      =  args[0];
     w_nivo          =  args[1];
     w_skladiste     =  args[2];
     w_trgovina      =  args[3];
     w_godina        =  args[4];
     w_status        =  args[5];
     w_operater      =  args[6] ;

     // Settings are loaded before any value is read from IniXml.opcije; a failure here is only
     // printed, and each read below still passes "N/A" as its default.
     try {  IniXml.IniXml(); } catch (Exception  ep )  { ep.printStackTrace(); }
  
     helpDirectory  =  IniXml.opcije.get("helpDirectory", "N/A");
     databaseDirectory  =  IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
     acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");
     dbDriver   =   IniXml.opcije.get("dbDriver",   "N/A");
     dbUrl      =   IniXml.opcije.get("dbUrl",      "N/A");
     dbUser     =   IniXml.opcije.get("dbUser",     "N/A");
     dbPassword =   IniXml.opcije.get("dbPassword", "N/A");


   try
   {
     String databaseDriverName = dbDriver;
     // Loads and instantiates the driver class named in the settings so DriverManager can use it;
     // any failure in this block is printed and con keeps its previous value.
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
   }
   catch (Exception sqle) { sqle.printStackTrace();
     System.out.println(sqle.getMessage());    }

    f1.addWindowListener(new WindowAdapter()
    {//  window closing
      public void windowClosing(WindowEvent e)
      {
         // Any exception, including the one from a null con when no connection was opened, is
         // swallowed so closing the window goes ahead.
         try {   con.close();  }  catch (Exception e1) {}
      }
    }
    );

//            cijeli  brojevi
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      // Grouping is off so getText() yields plain digits, e.g. 1234 rather than a grouped form,
      // and that text is what gets bound as sifras.
      cijeli_brojevi.setGroupingUsed(false);
          
      w_sifplac           = new JFormattedTextField(cijeli_brojevi);
      w_nazplac           = new JFormattedTextField();

      w_sifplac.setValue( new Integer( 0) );
      w_nazplac.setValue( new String(""));
                  
      JLabel l_sifplac = new JLabel( Fun.Convert("[ifra sheme : "));
      JLabel l_nazplac      = new JLabel( Fun.Convert("Naziv  : "));

      l_sifplac.setLabelFor(w_sifplac);
      l_nazplac.setLabelFor(w_nazplac);

      w_sifplac.setToolTipText(Fun.Convert("[ifra sheme knji\u017eenja"));
      w_nazplac.setToolTipText(Fun.Convert("Naziv sheme knji\u017eenja"));

      // Has to run before the load query, which binds w_sifplac.getText() rather than args[7]
      // itself.
      w_sifplac.setValue( new Integer( Integer.parseInt(args[7]) ) );

   try { 
          // Reads the name from the redbr 1 row only, while the update in upd_sifplac has no redbr
          // filter and rewrites nazivs on every row of the scheme.
          String sql = "select nazivs from tshema_gk  where "  +  
                       "         poduzece =  ? " + 
                       "  AND   godina   =  ? " +
                       "  and   ozkni = 2  " +
                       "  AND   sifras   =  ? " + 
                       "  AND   redbr    =  1 " ;

       PreparedStatement  stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       stmt_read.setString(2, w_godina);
       stmt_read.setString(3, w_sifplac.getText());
       ResultSet rs = stmt_read.executeQuery();
       // On a match the stored name becomes the field's starting value, so the user edits the
       // current name.
       if (rs.next())   {
           w_nazplac.setValue(  rs.getString("nazivs") );
       } else { poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Shema misteriozno nestala postoji !! "));
       }
     rs.close();	stmt_read.close();
    } catch (Exception sqle) { sqle.printStackTrace();
     System.out.println(sqle.getMessage());    }
      

      // The code is shown but cannot be edited, so the update keys on the scheme passed in
      // args[7].
      w_sifplac.setEditable(false);
      
      w_sifplac.setColumns(5);
      w_nazplac.setColumns(40);
      
      // Red is the colour for every message in this window; each OK click first resets the text to
      // a single space.
      poruka =  new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
     
      //layout the text controls pane
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      textControlsPane.setLayout(gridbag);

      c.anchor = GridBagConstraints.EAST;
      c.fill = GridBagConstraints.NONE;
      c.weightx=0;
      c.weighty=0;

      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth=1;
      c.gridheight=1;
      gridbag.setConstraints(l_sifplac, c);
      textControlsPane.add(l_sifplac);

      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth=1;
      c.gridheight=1;
      gridbag.setConstraints(l_nazplac, c);
      textControlsPane.add(l_nazplac);

      c.anchor = GridBagConstraints.WEST;
      
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth=1;
      c.gridheight=1;
      gridbag.setConstraints(w_sifplac, c);
      textControlsPane.add(w_sifplac);

      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth=1;
      c.gridheight=1;
      gridbag.setConstraints(w_nazplac, c);
      textControlsPane.add(w_nazplac);

      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;

      c.gridx = 0;
      // Row 14 only places the message below the two field rows; the empty rows in between take no
      // height in GridBagLayout.
      c.gridy = 14;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

      textControlsPane.setBorder(
         BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));

      //Put the text controls pane in the left pane
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
  
      leftPane.add(textControlsPane);

      //The OK, Clear and Help buttons
      JPanel p=new JPanel();

      wok=new JButton("OK");

      JButton wcancel=new JButton(Fun.Convert("Clear"));
      JButton whelp=new JButton(Fun.Convert("Pomo}"));
      
      wok.setMnemonic( KeyEvent.VK_O);
      wcancel.setMnemonic( KeyEvent.VK_C);
      whelp.setMnemonic( KeyEvent.VK_H);

      wok.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                  // Clears the previous message so only the outcome of this click is shown.
                  poruka.setText(" ");
                  // The rename is written only after validation passes. If the write succeeds, the
                  // parent list is refreshed through the static pomrefresh.
                  if( ctrl_plac() && upd_sifplac() ) {  Vp80p01.pomrefresh(); }
                   }       });


      wcancel.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                          // Only the name is reset; the code field keeps the value loaded from
                          // args[7].
                          clear_data();
                       }       });
                       
     whelp.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event)
          {
          // The PDF path is built from the helpDirectory setting and w_prghelp, e.g. a directory
          // of docs gives docs/Vp80p01_2.pdf.
          String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"} ;
          try {
            Fun.run(  ppp );}
          catch (Exception e) { e.printStackTrace();}
  
        }
      });

 	  
      p.add(wok);
		p.add(wcancel);
		p.add(whelp);
      
     //Set up the BoxLayout from left to right
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

      //Set up the BoxLayout from top to bottom
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);

      //Fields on top, buttons below
      contentPane.add(leftPane);
      contentPane.add(p);

      setContentPane(contentPane);
      
      Fun.center(this);  

  }
   /**
    * Each button registers its own anonymous listener, so this class-level handler does nothing.
    */
   public void  actionPerformed(ActionEvent e) { }

   private boolean  clear_data()
  	   {
         w_nazplac.setValue( new String(""));
		
		return true;
	}

  /**
   * Returns false, with focus and a message on the name field, when the name is blank after
   * trimming (e.g. "   " fails); otherwise it returns true without touching the database.
   */
  private boolean  ctrl_plac()
  	   {
		
     
       if(w_nazplac.getText().trim().length()==0)
      	  {
           w_nazplac.requestFocus();
           poruka.setText(Fun.Convert("Unon naziva je obavezan"));  return false;
      	  };
		
		return true;
	}

/**
 * Sets nazivs on every tshema_gk row that matches the company, the year, ozkni = 2 and the shown
 * code, binding the name untrimmed. It returns true once executeUpdate returns, whatever the row
 * count. Any exception is printed and shown in red, and the false result stops the parent refresh.
 */
private boolean upd_sifplac()
	  {
		try{      

			PreparedStatement stmt = con.prepareStatement

			("update tshema_gk  set nazivs =  ?  where           poduzece =  ? " + 
                       "  AND   godina   =  ? " +
                       "  and   ozkni = 2 " +
                       "  AND   sifras   =  ? "    );

     		stmt.setString(1,  w_nazplac.getText() );
     		stmt.setString(2,  w_poduzece );
     		stmt.setString(3,  w_godina );
     		stmt.setString(4,  w_sifplac.getText() );

       stmt.executeUpdate();
       stmt.close();
       return true;
      
    } catch (Exception sqle) {sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     poruka.setForeground(Color.red); poruka.setText("Promjena naziva nije uspjela !"); return false; }

	  }


  /**
   * Called with the caller's window: it builds the form, which includes the database read, and
   * then shows it. With two parameters it is not a JVM launch entry point.
   */
  public static void main(String[]  args,  Vp80p01  prnt) 
   {
        Vp80p01_2 tf = new Vp80p01_2(args,   prnt);

        tf.setVisible(true);
        
   }
 }
