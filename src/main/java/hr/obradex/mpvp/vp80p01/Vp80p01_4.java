/*
 * Opens a window that creates a posting scheme by copying every tshema_gk row of an existing
 * scheme under a new code and name. The constructor takes the session context, the new code from
 * args[7] and a starting name from args[8], loads settings and opens its own JDBC connection. It
 * then builds a form whose source-code field is also handed to a TshemaGk_Combo. OK runs
 * ctrl_plac, which validates the fields, checks that the new code is absent and checks that the
 * source code exists. Then upd_tshema copies the rows in one INSERT ... SELECT, after which the
 * parent Vp80p01_1 is refreshed and OK is disabled.
 */
package hr.obradex.mpvp.vp80p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaGk_Combo;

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
 * Dialog that creates a new posting scheme by copying the rows of an existing one.
*/


public class Vp80p01_4   extends MyJFrame implements ActionListener
{
  /**
   * Base name of the help file; Help builds helpDirectory + "/" + w_prghelp + ".pdf" from it.
   */
  public String w_prghelp = "Vp80p01_4";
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
   * Opened once in the constructor and used by both lookups in ctrl_plac and by upd_tshema; it is
   * closed only when the window is closed.
   */
  public Connection con;
  
  public String w_poduzece="0", w_nivo="0", w_skladiste="0", w_trgovina="0",
                w_godina="0", w_status="0" ;
  public String w_operater="";
  protected JLabel  poruka;
  public String werrmsg = "";
  /**
   * New scheme code from args[7]; it is not editable, and its text is bound as the sifras of the
   * copied rows.
   */
  public JFormattedTextField  w_sifplac;
  /**
   * Source scheme code; it is passed to the TshemaGk_Combo constructor and bound as sifras in the
   * source lookup and in the copy's WHERE clause.
   */
  public JFormattedTextField  w_sifras1;
  public JFormattedTextField  w_nazplac;
  public TshemaGk_Combo     Cshema; 
  private NumberFormat  cijeli_brojevi;

  Vp80p01_4 f1;
  Vp80p01_1 parent;
  
   
  JButton wok = null;

  /**
   * args needs at least nine entries: 0 to 6 are the session context, 7 is the new scheme code (it
   * must parse as an integer) and 8 is the starting name.
   */
  public Vp80p01_4(String[] args,  Vp80p01_1  prnt) 
  {
     super.setTitle(  "Kopiranje iz sheme" );
     f1 = this;
     parent = prnt;
     f1.setSize(650,240);
     Fun.center(f1);

     w_poduzece      =  args[0];
     w_nivo          =  args[1];
     w_skladiste     =  args[2];
     w_trgovina      =  args[3];
     w_godina        =  args[4];
     w_status        =  args[5];
     w_operater      =  args[6] ;


     // Settings are loaded before any value is read from IniXml.opcije; a failure is only printed
     // and the reads below still pass "N/A" as their default.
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
       // Loads and instantiates the configured driver class before connecting; any failure is
       // printed and con keeps its previous value.
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
   }
     catch (Exception sqle) { sqle.printStackTrace();
     System.out.println(sqle.getMessage());    }

    f1.addWindowListener(new WindowAdapter()
    {//  window closing
      public void windowClosing(WindowEvent e)
      {
         // Exceptions, including a null con when no connection was opened, are swallowed so the
         // window still closes.
         try {   con.close();  } catch (Exception e1) {}
      }
    }
    );

      cijeli_brojevi = NumberFormat.getIntegerInstance();
      // Both numeric fields share this format, and grouping is off so getText() gives plain digits
      // like 1234 for SQL binding.
      cijeli_brojevi.setGroupingUsed(false);

      w_sifplac           = new JFormattedTextField(cijeli_brojevi);
      w_sifras1           = new JFormattedTextField(cijeli_brojevi);
      w_nazplac           = new JFormattedTextField();

      w_sifplac.setValue( new Integer( 0) );
      w_sifras1.setValue( new Integer( 0) );
      w_nazplac.setValue( new String(""));
      
      // Built with the source-code field, 25, the company and the year, and laid out in row 3
      // under that field.
      TshemaGk_Combo Cshema    = new TshemaGk_Combo(w_sifras1, 25, w_poduzece,  w_godina  );

      JLabel l_sifplac      = new JLabel( Fun.Convert("[ifra sheme : "));
      JLabel l_sifras1      = new JLabel( Fun.Convert("Kopirati iz : "));
      JLabel l_nazplac      = new JLabel( Fun.Convert("Naziv  : "));
      l_sifplac.setLabelFor(w_sifplac);
      l_nazplac.setLabelFor(w_nazplac);

      w_sifplac.setToolTipText(Fun.Convert("[ifra sheme knji\u017eenja"));

      w_sifras1.setToolTipText(Fun.Convert("[ifra sheme iz koje \u0107u pokupiti podatke"));
      w_nazplac.setToolTipText(Fun.Convert("Naziv sheme knji\u017eenja"));

      w_sifplac.setValue( new Integer( Integer.parseInt(args[7]) ) );
      // The name from args[8] is only a starting value; the user may change it before OK.
      w_nazplac.setValue( new String( args[8]) );
      
      w_sifplac.setEditable(false);
      
      w_sifplac.setColumns(5);
      w_sifras1.setColumns(5);
      w_nazplac.setColumns(40);
   
     // Focus that lands on the read-only code field is passed straight on to the source field.
     w_sifplac.addFocusListener(new FocusAdapter() 
            {       
               public void focusGained(FocusEvent  e)
               {
                    w_sifras1.requestFocus();
               }
            }
      );

      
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
      // Adds 5 pixels above each cell in this pane, spacing the three rows and the combo.
      c.insets.top=5;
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
      
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth=1;
      c.gridheight=1;
      gridbag.setConstraints(l_sifras1, c);
      textControlsPane.add(l_sifras1);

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

      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth=1;
      c.gridheight=1;
      gridbag.setConstraints(w_sifras1, c);
      textControlsPane.add(w_sifras1);

      c.gridx = 1;
      c.gridy = 3;
      c.gridwidth=1;
      c.gridheight=1;
      gridbag.setConstraints(Cshema, c);
      textControlsPane.add(Cshema);

      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;

      c.gridx = 0;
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
                  poruka.setText(" ");
                  // After a successful copy, the green message and the disabled OK button end the
                  // dialog's work; with OK disabled, a second click cannot run the INSERT again
                  // and add the rows twice.
                  if( ctrl_plac() && upd_tshema() ) {  parent.refresh(); poruka.setForeground(Color.green.darker()); poruka.setText(Fun.Convert("Shema dodana !! ")); wok.setEnabled(false); }
                   }       });

      wcancel.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                          // Resets the source code to 0 and empties the name, so an immediate OK
                          // fails the name check first.
                          clear_data();
                       }       });
                       
     whelp.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event)
          {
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
     w_sifras1.setValue( new Integer( 0) );
     w_nazplac.setValue( new String(""));
		
     return true;
  }

  /**
   * Checks run in order and stop at the first failure, which moves focus and sets a message: name
   * not blank, source code not blank and at least 1, new code not yet present, source code
   * present. If either database lookup throws, the error is printed and that check is passed over.
   */
  private boolean  ctrl_plac()
  	   {

		
       if(w_nazplac.getText().trim().length()==0)
      	  {
           w_nazplac.requestFocus();
           poruka.setText(Fun.Convert("Unon naziva sheme je obavezan !!"));  return false;
        };


       if(w_sifras1.getText().trim().length()==0)
      	  {
           w_sifras1.requestFocus();
           poruka.setText(Fun.Convert("Unon sheme iz koje kopiramo je obavezan !!"));  return false;
      	  };
		
       // A code below 1 is rejected here, e.g. 0 or -3; an entry of 5 passes on to the database
       // checks.
       if(  Integer.parseInt(w_sifras1.getText().trim()) < 1 ) { w_sifras1.requestFocus(); poruka.setText(Fun.Convert("\u0160ifra sheme mora biti ve\u0107a od 0 !!")); return false; }

       // the target scheme must not exist yet
       try {

           // Looks for the redbr 1 row of the new code; any match means the code is already taken.
           String sql = "select nazivs from tshema_gk  where "  +  
                        "         poduzece =  ? " + 
                        "  AND   godina   =  ? " +
                        "  and   ozkni = 2 " +
                        "  AND   sifras   =  ? " + 
                        "  AND   redbr    =  1 " ;

       PreparedStatement  stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       stmt_read.setString(2, w_godina);
       stmt_read.setString(3, w_sifplac.getText());
       ResultSet rs = stmt_read.executeQuery();
       if (rs.next())   {
           w_nazplac.requestFocus();  
           // The existing scheme's name replaces the typed name so the user sees which scheme
           // already holds the code.
           w_nazplac.setValue(  rs.getString("nazivs") );
           poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Shema ve\u0107 postoji nije mogu\u0107e dodavanje !! "));
           rs.close();	stmt_read.close();
           return false;
       } 
     rs.close();	stmt_read.close();
    } catch (Exception sqle) { sqle.printStackTrace();
     System.out.println(sqle.getMessage());    }
      

    // the source scheme must exist
    try {

           // Same query as above but bound to the source code, so the source counts as present
           // only if its redbr 1 row exists.
           String sql = "select nazivs from tshema_gk  where "  +  
                        "         poduzece =  ? " + 
                        "  AND   godina   =  ? " +
                        "  and   ozkni = 2 " +
                        "  AND   sifras   =  ? " + 
                        "  AND   redbr    =  1 " ;

       PreparedStatement  stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       stmt_read.setString(2, w_godina);
       stmt_read.setString(3, w_sifras1.getText());
       ResultSet rs = stmt_read.executeQuery();
       // No redbr 1 row for the source means there is nothing to copy.
       if (!rs.next())   {
           w_sifras1.requestFocus();  
           poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Shema ne postoji - nemam \u0161ta dodati !! "));
           rs.close();	stmt_read.close();
           return false;
       } 
     rs.close();	stmt_read.close();
    } catch (Exception sqle) { sqle.printStackTrace();
     System.out.println(sqle.getMessage());    }
      

		return true;
	}

/**
 * Copies every row of the source scheme (company, year, ozkni = 2, sifras = source code) back into
 * tshema_gk, with the new code and name in place of the source's. For example, source 5 with redbr
 * 1 to 3 under new code 12 and name "Novi" gives three new rows with sifras 12 and nazivs "Novi".
 * Each new row keeps its own redbr, konto, dali_rj, oznaka, formula and ozkni.
 */
private boolean upd_tshema()
	  {
		try{      

			PreparedStatement stmt = con.prepareStatement

			("Insert into  tshema_gk   select poduzece , godina   , ? , ? ," +  
                       " redbr    ," +
                       " konto    ," +
                       " dali_rj  ," +
                       " oznaka   ," +
                       " formula  , " +
                       " ozkni " +
                       " from tshema_gk where   " + 
                       "        poduzece =  ? " + 
                       "  AND   godina   =  ? " +
                       "  and   ozkni = 2 " +
                       "  AND   sifras   =  ? "    );

     		// The new code and name are trimmed before binding, while the source code in parameter
     		// 5 is bound as its raw text.
     		stmt.setString(1,  w_sifplac.getText().trim() );
     		stmt.setString(2,  w_nazplac.getText().trim() );
     		stmt.setString(3,  w_poduzece );
     		stmt.setString(4,  w_godina );
     		stmt.setString(5,  w_sifras1.getText() );

       // The row count is not checked, so the method returns true even when no rows were copied.
       // An exception is printed and returns false, which leaves OK enabled and the message blank.
       stmt.executeUpdate();
       stmt.close();
       return true;
      
    } catch (Exception sqle) {sqle.printStackTrace();
     System.out.println(sqle.getMessage()); return false; }

	  }


  /**
   * Called with the Vp80p01_1 window that is refreshed after a copy; it builds the form and shows
   * it. With two parameters it is not a JVM launch entry point.
   */
  public static void main(String[]  args,  Vp80p01_1  prnt) 
   {
        Vp80p01_4 tf = new Vp80p01_4(args,  prnt);
        tf.setVisible(true);
        
   }
 }
