/*
 * Copies current stock into inventory rows for one company, store and year, at the inventory date
 * the user enters, inside one database transaction. main builds an instance and calls main_1,
 * which opens the window that is shown. Its Ok button runs sredi_inv, which opens a connection and
 * turns off autocommit. It then calls sredi_01, which refuses to run if inventory rows already
 * exist for that date and otherwise calls insert_inv once for each stock row with positive
 * quantity. The p_* fields parsed from the arguments, the shared con field and the date field
 * w_datumod tie the steps together.
 */
package hr.obradex.mpvp.vp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The window's own actionPerformed is empty; each button has its own anonymous listener, and those
 * listeners do the work.
 */
public class Vp10p01_20 extends MyJFrame implements ActionListener {

  public String w_prghelp = "Vp10p01_20";

  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = ""; 

  public String dbDriver  = "";
  public String dbUrl     = "";
  public String dbUser    = "";
  public String dbPassword= "";

  public Connection con;

  public String naziv_cjenika = " ";
  public String dateFormat =  "dd/MM/yyyy";
  public JFrame frame;

  /**
   * These hold the first seven program arguments in this order: company, level, store, shop, year,
   * status, operator. The queries parse p_poduzece, p_skladiste and p_godina with
   * Integer.parseInt, so non-numeric values make processing fail.
   */
  public String p_poduzece = "0";
  public String p_nivo     = "0";
  public String p_skladiste= "0";
  public String p_trgovina = "0";
  public String p_godina   = "0";
  public String p_status   = "0";
  public String p_operater = "";
  public String w_filter   = "";

  protected JLabel    poruka;
  protected JLabel    poruka1;
  public String werrmsg = "";

  public  JFormattedTextField w_datumod;
  public  JFormattedTextField w_sifartod;
  public  JFormattedTextField w_sifartdo;
  public  JFormattedTextField w_stranaod;
  public  JFormattedTextField w_stranado;
  public  JFormattedTextField w_godina;
  
  /**
   * Keeps the raw argument array so it can be handed to FunDialog when an article with a zero
   * price is reported.
   */
  public String[] par;
  public  static JComponent p_artikal;

  /**
   * Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before any UI
   * exists. Loads settings, opens a connection and builds a date field and Ok/Help buttons.
   */
  public Vp10p01_20(String[] args) {
    super.setTitle("Kreiranje invenure iz stanja zaliha VP");
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    par = args;
    // A failed settings load is only printed, so every lookup below then falls back to its "N/A"
    // default.
    try { 
         IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory    = IniXml.opcije.get("helpDirectory",      "N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory",  "N/A");
    pdfDirectory     = IniXml.opcije.get("pdfDirectory",       "N/A");
    acrobatpath      = IniXml.opcije.get("acrobatpath",        "N/A");

   dbDriver = IniXml.opcije.get("dbDriver",   "N/A");
   dbUrl    = IniXml.opcije.get("dbUrl",      "N/A");
   dbUser   = IniXml.opcije.get("dbUser",     "N/A");
   dbPassword = IniXml.opcije.get("dbPassword", "N/A");
   dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    sNameOfPdf    = pdfDirectory + naziv_cjenika + ".pdf";

       // A connection failure is only logged, which leaves con null; the first later use of con
       // then throws.
       try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }
    DecimalFormat f_godina = new DecimalFormat("###0");       
    // Parsing and display follow the configured dateFormat, but sredi_01 and insert_inv slice the
    // text by fixed positions. Day must be at 0–1, month at 3–4 and year from 6 on, as in the
    // default dd/MM/yyyy.
    w_datumod   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_godina    = new JFormattedTextField(f_godina);
    // Starts on today's date, so pressing Ok without editing takes an inventory dated today.
    w_datumod.setValue(new Date());
    w_godina.setValue(new Integer(0));
    
    JLabel w_datumodLabel   = new JLabel(Fun.Convert("Datum inventure"));
    JLabel w_godinaLabel    = new JLabel(Fun.Convert("Godina inventure"));
    w_datumodLabel.setLabelFor(w_datumod);
    w_godinaLabel.setLabelFor(w_godina);

    w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
    w_godina.setToolTipText(Fun.Convert("Godina inventure"));
    w_datumod.setColumns(6);
    w_godina.setColumns(3);

    // A fixed red warning: stock must be put in order by a separate step before this runs, because
    // the inventory is taken straight from the stock table.
    poruka1 = new JLabel("Prije ovog programa obavezno propustiti sre\u0111ivanje zaliha !!" );
    poruka1.setHorizontalAlignment(SwingConstants.CENTER);
    poruka1.setForeground(Color.red);

    // Status line that later shows either the duplicate-date message or the completion message.
    poruka = new JLabel("                                    " );
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder
		     (0, //top
		      0, //left
		      0, //bottom
		      0) //right
		     );

    //Lay out the text controls and the labels.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left= 5;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;                       //reset to default
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 2;
    c.gridheight= 1;
    gridbag.setConstraints(poruka1, c);
    textControlsPane.add(poruka1);

    // REMAINDER makes the status label span the whole row so that centered text stays centered.
    c.gridwidth   = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 5;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);



    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));


    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();

	  JButton wcancel = new JButton(Fun.Convert("Clear"));
	  JButton whelp   = new JButton(Fun.Convert("Pomo}"));
     JButton wstampa1 = new JButton(Fun.Convert("Ok"));

	  whelp.setMnemonic(KeyEvent.VK_H);
	  wstampa1.setMnemonic(KeyEvent.VK_O);

     // The Ok button starts the whole transfer; sredi_inv reports its own errors, so this catch
     // only logs what escapes it.
     wstampa1.addActionListener(
                  new java.awt.event.ActionListener() {
                      public void actionPerformed(ActionEvent e) { 
                              String[] par = {"","","","","","","","","","","","","","","","","",""};
                                      par[0] = p_poduzece;
	                                   par[1] = p_nivo;
	                                   par[2] = p_skladiste;
	                                   par[3] = p_trgovina;
	                                   par[4] = p_godina;
   	                                par[5] = p_status;
                                      par[6] = "Vp10p01_20";
                       try {                           
      	                    par[6] = p_operater;
        		            sredi_inv();
        			     } catch (Exception ep) {
        			       ep.printStackTrace();
        			     } 

                           }
                  }
                );

     wcancel.addActionListener(
                  new java.awt.event.ActionListener() {
                      public void actionPerformed(ActionEvent e) { 
            	        		}
                  }
                );

        // Help opens a PDF named after w_prghelp in the configured help directory by passing that
        // path to Fun.run.
        whelp.addActionListener(
                    new java.awt.event.ActionListener() {
                      public void actionPerformed(ActionEvent evt) {
                      String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                       try {     
                            Fun.run(ppp);
                       } catch (Exception e) { e.printStackTrace(); }                        
                      
                      }
                    }
                  );

      // Only Ok and Help are added to the button row.
      p.add(wstampa1);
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

  public void actionPerformed(ActionEvent e) {
  }
  
  
/**
 * Runs the transfer as one transaction. It reloads settings, replaces con with a fresh connection
 * and switches autocommit off. It commits only when sredi_01 returns true and otherwise rolls
 * back. It returns true in every case, so callers cannot read the outcome from the return value.
 */
private boolean sredi_inv() {
      try {
           try { 
                IniXml.IniXml();
           } catch (Exception ep) {
             ep.printStackTrace();
           }
           helpDirectory    = IniXml.opcije.get("helpDirectory",       "N/A");
           databaseDirectory= IniXml.opcije.get("databaseDirectory",   "N/A");
           pdfDirectory     = IniXml.opcije.get("pdfDirectory",        "N/A");
           acrobatpath      = IniXml.opcije.get("acrobatpath",         "N/A");

           dbDriver  = IniXml.opcije.get("dbDriver",   "N/A");
           dbUrl     = IniXml.opcije.get("dbUrl",      "N/A");
           dbUser    = IniXml.opcije.get("dbUser",     "N/A");
           dbPassword= IniXml.opcije.get("dbPassword", "N/A");

           sNameOfPdf    = pdfDirectory + naziv_cjenika + ".pdf";

            // As in the constructor, a failed connect only logs. The setAutoCommit call below then
            // throws on a null con and lands in the rollback branch.
            try {
               String databaseDriverName = dbDriver;
               Class.forName(databaseDriverName).newInstance();
               con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
             } catch(Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
             }
                  con.setAutoCommit(false);
                  // A false result is turned into an exception so that the catch block rolls back
                  // any rows insert_inv already wrote. For example, if the third article fails,
                  // the first two inserts are undone as well.
                  if (!sredi_01()) {throw new Exception(" Greska u prebacivanju !!");}
                  poruka.setForeground(Color.red);  poruka.setText(Fun.Convert(" Obrada zavr\u0161ena ! "));
                  con.commit();            
            
          } catch(Exception sqle) {
                                    // The rollback path also shows the exception text in an error
                                    // dialog. A failure inside it, such as con being null, is
                                    // silently ignored.
                                    try { 
                                          System.out.println("-------izlazima-rollback-"+con);
                                          con.rollback();
                                          con.setAutoCommit(true);
                                          System.out.println("rollback");
                        		          Fun.ErrDialog(null,sqle.getLocalizedMessage());
                                    } catch(Exception e) {}
                                     System.out.println("-------izlazima");                    		            
           		          }  
            // Restores autocommit on both paths so that the shared connection is not left inside
            // an open transaction.
            try { con.setAutoCommit(true); } catch (Exception e){}
            return true;
 }  
 
 
  /**
   * Returns true only if the date is new and every positive stock row was inserted. Any exception,
   * including bad date text or a non-numeric argument, is printed and turned into false.
   */
  private boolean sredi_01() { 
      try {
      // Example: "15/03/2024" gives day "15", month "03" and year "2024", which become
      // "2024-03-15" for java.sql.Date.valueOf. A shorter or differently laid out text throws
      // here.
      String ddd        = w_datumod.getText();
      String dday       = ddd.substring(0,2);
      String dmonth     = ddd.substring(3,5);
      String dyear      = ddd.substring(6);
       // provjera za postojenje ove inventure
      String sql = 
       "select *" +
       "          from  tinv_mp t1" + 
       "    where t1.poduzece = ?" + 
       " and   t1.siftrg   = ?" + 
       " and  t1.godina    = ?" +  
       " and  t1.datinv  = ?" +
       " order by  t1.sifart";
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(p_skladiste.trim()));
      stmt.setInt(3, Integer.parseInt(p_godina.trim()));
      stmt.setDate(4, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
      ResultSet rs = stmt.executeQuery();
      // A single existing row for the same company, store (siftrg), year and date is enough to
      // stop the run. The status message set here stays on screen, and the caller then rolls back.
      if (rs.next()) {
		          poruka.setForeground(Color.red);  	
			      poruka.setText(Fun.Convert(" Postoji inventura za zadani datum !!! "));
			      return false;
			    } 
           rs.close();
           stmt.close();


          // Takes stock rows for the company, store and year with quantity above zero. Each one
          // gets the tax code from the matching tartikli article of the same company, so stock
          // without such an article row is left out. The left join to tcijene adds the store price
          // fields when a matching price row exists.
          sql = 
           "select                          t1.sifart " +     
           "    ,         t1.kolzal " +
           "    ,         t2.cijena1" +
           "    ,         t2.bropri " +
           "    ,         t2.brstapri" +
           "   ,         t2.datpri " +
           "    ,         t3.sifpor" +
           "        from  tartikli t3" + 
           " , tzalihe_mp t1" + 
           "    left join tcijene t2 on  t1.poduzece = t2.poduzece " + 
           " and  t2.siftrg   =  t1.siftrg "  +
           " and   t2.sifart   =  t1.sifart " + 
           " where t1.poduzece = ?" + 
           " and   t1.siftrg   = ?" + 
           " and   t1.godzal   = ?" + 
           " and   t1.kolzal  >  0 " + 
           " and   t3.poduzece = ?" + 
           " and   t3.sifart   =  t1.sifart " + 
           " order by  t1.sifart";
            System.out.println(sql);
          stmt = con.prepareStatement(sql);
          stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
          stmt.setInt(2, Integer.parseInt(p_skladiste.trim()));
          stmt.setInt(3, Integer.parseInt(p_godina.trim()));
          stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
          rs = stmt.executeQuery();
        double x_euro;
        
        // Each row turns into exactly one inventory insert. The first failed insert stops the loop
        // and returns false.
        while (rs.next()) {
             // A zero price does not stop the run: a dialog reports the article and asks that the
             // inventory be corrected, and the row is still inserted.
             if (Fun.myGetDouble(rs,"cijena1") == 0) {
              String poruka = "Artikal "+rs.getString("sifart")+" ima cijenu 0 - Ispravi u inventuri !!";
              FunDialog.DaNe_Poruka_Dialog(frame,poruka,con,par);
             
             }
             
             // Reorders the price row's yyyy-MM-dd text into dd-MM-yyyy, for example "2023-05-07"
             // becomes "07-05-2023". If the value is missing or too short, the exception is
             // swallowed and d_dat stays empty.
             String d_dat = ""; // privremeno za datum
             try {
		    String ddd1  = Fun.myGetString(rs,"datpri");
            String dday1 = ddd1.substring(8);
		    String dmonth1 = ddd1.substring(5,7);
		    String dyear1  = ddd1.substring(0,4);
		   String novi_datum = dday1+"-"+dmonth1+"-"+dyear1;
		  d_dat = novi_datum;
             
             } catch (Exception e) {}
             
             // The stored price is whatever Iznosi_old returns for the price, the converted price
             // date and the year argument, not the raw cijena1.
             x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
System.out.println(rs.getString("sifart"));
             if (insert_inv(rs.getString("sifart"),rs.getDouble("kolzal"),x_euro,rs.getInt("sifpor"))) continue;
             else return false;
        } 
      } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
     }
   return true;
 }     

  /**
   * Writes one inventory row on the shared connection inside the caller's transaction. The row
   * uses the same date slicing as sredi_01. The article code must be numeric, because a parse
   * failure returns false and makes the caller roll back.
   */
  private boolean insert_inv(String p_sifart, double w_kolicina, double w_cijena, int w_sifpor) { 
       try {
           String ddd        = w_datumod.getText();
           String dday       = ddd.substring(0,2);
           String dmonth     = ddd.substring(3,5);
           String dyear      = ddd.substring(6);
        PreparedStatement stmt = con.prepareStatement(
    "insert into tinv_mp ("+
    "        poduzece , \t"+
    "  siftrg   , \t"+
    "  godina   , \t"+
    "  sifart   , \t"+
    "  sifpor   , \t"+
    "  strana   , \t"+
    "  redbr    , \t"+
    "  datinv   , \t"+
    "  cijena   , \t"+
    "  kolinv   , \t"+
    "  vriinv   )  " +  
    "values ( ?," +
    "?,?,?,?,?,?,?,?,?,?)");

        stmt.setInt(1,Integer.parseInt(p_poduzece));
        stmt.setInt(2,Integer.parseInt(p_skladiste));
        stmt.setInt(3,Integer.parseInt(p_godina));
        stmt.setInt(4,Integer.parseInt(p_sifart));
        stmt.setInt(5,w_sifpor);
        stmt.setInt(6,1);// strana 1 
        stmt.setInt(7,1); // redni broj 1
        stmt.setDate(8,java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)); 
        stmt.setDouble(9,w_cijena); 
        stmt.setDouble(10,w_kolicina); 
        // Inventory value is price times counted quantity rounded to two decimals through
        // Fun.round. For example, a price of 10.5 and a quantity of 3 give 31.5.
        stmt.setDouble(11,Fun.round(w_cijena * w_kolicina,2)); 
        stmt.executeUpdate();
        stmt.close();
        
        
        } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
     }
   return true;
 } 
  
  
  /**
   * Repeats the argument and settings setup on this instance and connects con. It then builds and
   * shows a second Vp10p01_20, which opens its own connection in its constructor.
   */
  public void main_1(String[] args) {


   	
   	p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];  	
    	 try { 
        IniXml.IniXml();
     } catch (Exception ep) {
       ep.printStackTrace();
     }
    helpDirectory    = IniXml.opcije.get("helpDirectory",      "N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory",  "N/A");
    pdfDirectory     = IniXml.opcije.get("pdfDirectory",       "N/A");
    acrobatpath      = IniXml.opcije.get("acrobatpath",        "N/A");

   dbDriver = IniXml.opcije.get("dbDriver",   "N/A");
   dbUrl    = IniXml.opcije.get("dbUrl",      "N/A");
   dbUser   = IniXml.opcije.get("dbUser",     "N/A");
   dbPassword = IniXml.opcije.get("dbPassword", "N/A");
   dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    sNameOfPdf    = pdfDirectory + naziv_cjenika + ".pdf";

       try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }
     frame = new Vp10p01_20(args);
     // When the shown window closes, the listener closes con of the instance that ran main_1, not
     // the connection opened by the shown frame.
     frame.addWindowListener(new WindowAdapter()  {
       public void windowClosing(WindowEvent e) {
       try {
           con.close();
         } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
         }
      }
    });
    
    
    // Fixed 500×180 size, centered by Fun.center before it becomes visible.
    frame.setSize(500, 180);
    Fun.center(frame);
    frame.setVisible(true);
    
  }

 

  /**
   * The instance built here is never made visible itself; main_1 creates and shows the window the
   * user works in.
   */
  public static void main(String[] args) {
  System.out.println("Eto mainnnnnnnn");
 	Vp10p01_20 m = new Vp10p01_20(args);
    m.main_1(args);
	}


}
