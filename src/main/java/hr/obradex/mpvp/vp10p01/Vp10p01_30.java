/*
 * Builds a Swing window where the user picks an inventory date and, after a yes/no confirmation,
 * writes inventory rows into tinv_mp from stock records. Startup goes through main and main_1,
 * which read settings from IniXml, open a JDBC connection and show the frame; the constructor does
 * the same settings and connection work for its own instance. On Ok, sredi_inv opens a fresh
 * connection in manual-commit mode. sredi_01 then refuses the date if an inventory already exists
 * for it; otherwise it loops over stock rows, pricing each with citaj_zadnju_kalkulaciju and
 * storing it with insert_inv. All steps share the con field, the p_ values taken from the command
 * line and the date typed in w_datumod, and one failed insert rolls back the whole run.
 */
package hr.obradex.mpvp.vp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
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

public class Vp10p01_30 extends MyJFrame
                        implements ActionListener {

      
	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public   String w_prghelp="Vp10p01_30";
    public   String helpDirectory = "";
    public   String databaseDirectory = "";
    public   String sNameOfPdf = "";
    public   String acrobatpath = "";
    public   String pdfDirectory = "";
    /**
     * Connection settings default to "N/A" when a key is missing, so Class.forName fails, the
     * catch prints the error and con keeps its previous value, which is null in a new instance.
     */
    public   String dbDriver = "";
    public   String dbUrl = "";
    public   String dbUser = "";
    public   String dbPassword = "";
    /**
     * Shared by every query and insert; sredi_inv replaces it with a new connection before each
     * run.
     */
    public   Connection con;
    public   String naziv_cjenika = " ";
    /**
     * sredi_01 and insert_inv cut the typed date by position: day at characters 0-1, month at 3-4,
     * year from 6 on. A configured format with another layout breaks those cuts.
     */
    public   String dateFormat = "dd/MM/yyyy";
    public   JFrame frame;

    /**
     * Filled from args[0] to args[6]. In every query p_poduzece is bound as the company,
     * p_skladiste as the store code (siftrg, sifskla or sifsklau) and p_godina as the year.
     */
    public String p_poduzece = "0";
    public String p_nivo     = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";

    /**
     * poruka shows the outcome of a run; poruka1 holds the fixed red warning shown under the date
     * field.
     */
    protected JLabel poruka;
    protected JLabel poruka1;
    public   String werrmsg = "";
    
    /**
     * The text of w_datumod is the only user input that the processing methods read.
     */
    public   JFormattedTextField w_datumod;
    public   JFormattedTextField w_sifartod;  
    public   JFormattedTextField w_sifartdo;  
    public   JFormattedTextField w_stranaod;  
    public   JFormattedTextField w_stranado;  
    public   JFormattedTextField w_godina;  
 
  public static JComponent p_artikal;

  /**
   * args must hold at least seven entries, or the assignments below throw
   * ArrayIndexOutOfBoundsException before any window is built.
   */
  public Vp10p01_30(String[] args) {
   super.setTitle("Kreiranje invenure iz stanja zaliha VP - ZA NAZAD !!!"); 

   //----------------------------------------------------------------------
   p_poduzece = args[0];
   p_nivo     = args[1];
   p_skladiste = args[2];
   p_trgovina = args[3];
   p_godina = args[4];
   p_status = args[5];
   p_operater = args[6];

   //------------------------------------------------------------------------
   try {
   		IniXml.IniXml();
   } catch ( Exception ep) {
      ep.printStackTrace();
   }
   helpDirectory = (String) IniXml.opcije.get("helpDirectory","N/A");   
   databaseDirectory = (String) IniXml.opcije.get("databaseDirectory","N/A");   
   pdfDirectory = (String) IniXml.opcije.get("pdfDirectory","N/A");   
   acrobatpath = (String) IniXml.opcije.get("acrobatpath","N/A");   
   dbDriver = (String) IniXml.opcije.get("dbDriver","N/A");   
   dbUrl = (String) IniXml.opcije.get("dbUrl","N/A");   
   dbUser = (String) IniXml.opcije.get("dbUser","N/A");   
   dbPassword = (String) IniXml.opcije.get("dbPassword","N/A");   
   dateFormat = (String) IniXml.opcije.get("dateFormat","dd/MM/yyyy");   
   sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

  //---------------------------------------------------------------------

  	DecimalFormat f_godina = new DecimalFormat("###0"); 
        
     // The date field parses and displays with the configured dateFormat and starts at the current
     // date.
     w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_godina    = new JFormattedTextField(f_godina);
     w_datumod.setValue(new Date());
     w_godina.setValue(new Integer(0));


    JLabel w_datumodLabel       = new JLabel(Fun.Convert("Datum inventure"));
    JLabel w_godinaLabel       = new JLabel(Fun.Convert("Godina inventure"));

    w_datumodLabel.setLabelFor(w_datumod);
    w_godinaLabel.setLabelFor(w_godina);


    w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
    w_godina.setToolTipText(Fun.Convert("Godina inventure"));

    w_datumod.setColumns(6);
    w_godina.setColumns(3);

     poruka1 = new JLabel("Prije ovog programa obavezno propustiti sre\u0111ivanje zaliha !!");
    poruka1.setHorizontalAlignment(
                  javax.swing.SwingConstants.CENTER);
    poruka1.setForeground(Color.red);
 
     poruka = new JLabel("                                    ");
    poruka.setHorizontalAlignment(
                  javax.swing.SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

  	JPanel textControlsPane = new JPanel();
  	GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
 	c.insets.left = 5;

    textControlsPane.setLayout(gridbag);
     
    c.anchor = c.WEST;
    c.fill = 0;
    c.weightx = .0; c.weighty = .0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1; 
    c.gridheight = 1;
    // Grid rows: date label and field on row 0, the warning on row 2 spanning two columns, and the
    // status label on row 5, centered and ending its row.
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel); 
    
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1; 
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod); 
 
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 2; 
    c.gridheight = 1;
    gridbag.setConstraints(poruka1, c);
    textControlsPane.add(poruka1); 
  
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 5;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);


    textControlsPane.setBorder(
    BorderFactory.createCompoundBorder(
    BorderFactory.createTitledBorder(""),
    BorderFactory.createEmptyBorder(5,5,5,5)));

    //-----------------------------------------------------------------
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    
    leftPane.add(textControlsPane);
    
    JPanel p = new JPanel();
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    JButton wstampa1 = new JButton(Fun.Convert("Ok"));

    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_O);

    wstampa1.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
		// Only slots 0 to 6 are filled; the remaining slots stay empty strings.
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
            String poruka = "  POKU\u0160AVATE KREIRATI INVENTURU NA TEMELJU STANJA ZALIHA  \n  UNATRAG - PRO\u010cITAJ UPUTSTVA ZA PO\u010cETAK AKO JO\u0160 NISI !!! \n  HVALA NA RAZUMJEVANJU !!"; 
            // The dialog receives the warning text, the open connection and par, and sredi_inv
            // runs only when it returns true. Exceptions from either call are printed and
            // swallowed.
            if (FunDialog.DaNe_Kontrola_Dialog(
           								null,
										poruka,
           								con,
        								par)) {
				sredi_inv();
	  }} catch( Exception ep) {ep.printStackTrace();} 
 		}
    });
 
    wcancel.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
 		}
    });
 
    whelp.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
			// The help file path is built from the configured helpDirectory and is handed to
			// Fun.run as a one-element array.
			String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			try {
				 Fun.run(ppp);
			}catch (Exception ex) {ex.printStackTrace();}
 		}
    });

    // Only the Ok and help buttons are placed in the button row.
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
  
 /**
  * Required by the ActionListener interface; each button has its own listener instead.
  */
 public void actionPerformed(ActionEvent e) {
 }

  
 /**
  * Runs one inventory creation as a single transaction and always returns true; success or failure
  * is reported through poruka or an error dialog.
  */
 private boolean sredi_inv() {      

 try {

    //----------------------------------------------------------------------
    try {
   			// Settings are reloaded and a new connection is opened for each run. If opening fails,
   			// the catch leaves con on the connection it already held.
   			IniXml.IniXml();
   } catch ( Exception ep) {
      ep.printStackTrace();
   }
   helpDirectory = (String) IniXml.opcije.get("helpDirectory","N/A");   
   databaseDirectory = (String) IniXml.opcije.get("databaseDirectory","N/A");   
   pdfDirectory = (String) IniXml.opcije.get("pdfDirectory","N/A");   
   acrobatpath = (String) IniXml.opcije.get("acrobatpath","N/A");   
   dbDriver = (String) IniXml.opcije.get("dbDriver","N/A");   
   dbUrl = (String) IniXml.opcije.get("dbUrl","N/A");   
   dbUser = (String) IniXml.opcije.get("dbUser","N/A");   
   dbPassword = (String) IniXml.opcije.get("dbPassword","N/A");   
   sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		 } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	   }

 	// With auto-commit off, every insert done by sredi_01 stays pending until the commit below.
 	con.setAutoCommit(false);

    // A false result, including the case where an inventory already exists for the date, becomes
    // an exception so that control reaches the rollback.
    if (! sredi_01())
       throw new Exception(" Greska u prebacivanju !!");
   
    poruka.setForeground(Color.red); 
    poruka.setText(Fun.Convert(" Obrada zavr\u0161ena ! "));
    
    // The commit is reached only after sredi_01 succeeded for every stock row.
    con.commit();  

} catch( Exception sqle) {
      // Undoes all pending inserts and restores auto-commit. The error dialog shows the exception
      // text, e.g. " Greska u prebacivanju !!" when sredi_01 returned false. Failures inside this
      // cleanup are ignored.
      try {
        System.out.println("-------izlazima-rollback-" + con);
        con.rollback();
        con.setAutoCommit(true);  
        System.out.println("rollback");
 		Fun.ErrDialog (null, sqle.getLocalizedMessage());
       } catch ( Exception e) {;} 
       System.out.println("-------izlazima");
    
 }
    
 // Runs on both paths, so the shared connection is left in auto-commit mode.
 try {con.setAutoCommit(true);} catch ( Exception e) {;}

 return true;}



/**
 * Returns false if an inventory already exists for the date, if any insert fails, or on any
 * exception. Otherwise it inserts one tinv_mp row per stock row and returns true.
 */
private boolean sredi_01() {
try {

    // For text such as dd/MM/yyyy, substring(0,2) is the day, (3,5) the month and (6) the year.
    // They are reassembled as yyyy-MM-dd, the only form java.sql.Date.valueOf accepts.
    String ddd = w_datumod.getText();
    String dday   = ddd.substring(0,2);
    String dmonth = ddd.substring(3,5);
    String dyear  = ddd.substring(6);

    // ukoliko postoji inventura na isti datum baci poruku 
    String sql = "select *  " + 
    "         from  tinv_mp t1 " + 
    "   where t1.poduzece = ? " + 
    " and   t1.siftrg   = ? " + 
    " and  t1.godina    = ? " + 
    " and  t1.datinv  = ? " + 
    " order by  t1.sifart"; 
    PreparedStatement stmt = con.prepareStatement(sql);
    stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
    stmt.setInt(2, Integer.parseInt(p_skladiste.trim()));
    stmt.setInt(3, Integer.parseInt(p_godina.trim()));
    stmt.setDate(4, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
    ResultSet rs = stmt.executeQuery();
    // One matching row for this company, store, year and date is enough to stop; the message tells
    // the user why nothing was created.
    if( rs.next()) {
            poruka.setForeground(Color.red); 
            poruka.setText(Fun.Convert(" Postoji inventura za zadani datum !!! "));
        return false; 
     } 
     rs.close();
     stmt.close();
 
   // The quantity is rebuilt from the movement columns, with nulls counted as 0: kolinv - kolula +
   // kolizl - prelula + prelizl. For example, 10 - 4 + 3 - 1 + 2 = 10. Rows are kept only when the
   // stored kolzal is non-zero and the article has a tcijene row and a tartikli row.
   sql =                     
" select  " + 

" t1.sifart     ,"+   
" ( coalesce(t1.kolinv,0) - coalesce(t1.kolula,0) + coalesce(t1.kolizl,0) - coalesce(t1.prelula,0) + coalesce(t1.prelizl,0) ) as kolzal   ,"+   
" t2.cijena1    ,"+   
" t3.sifpor "+    

" from  tzalihe_mp t1 , tcijene t2, tartikli t3 "+   
" where t1.poduzece = ? " + 
" and   t1.siftrg   = ? " + 
" and   t1.godzal   = ? " + 
" and   t1.kolzal  <>  0 "+    
" and   t2.poduzece = ? " + 
" and   t2.siftrg   = ? " +      
" and   t2.sifart   =  t1.sifart "+    
" and   t3.poduzece = ? " + 
" and   t3.sifart   =  t1.sifart "+    
" order by  t1.sifart";

    System.out.println(sql);
 
    stmt = con.prepareStatement(sql);
    stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
    stmt.setInt(2, Integer.parseInt(p_skladiste.trim()));
    stmt.setInt(3, Integer.parseInt(p_godina.trim()));
    stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
    stmt.setInt(5, Integer.parseInt(p_skladiste.trim()));
    stmt.setInt(6, Integer.parseInt(p_poduzece.trim()));
    rs = stmt.executeQuery();

    // Articles are processed in sifart order, and the first failed insert ends the loop with
    // false.
    while (rs.next()) {

    System.out.println(rs.getString("sifart"));
    
     // The price comes from citaj_zadnju_kalkulaciju asked for "vpcije" as of the inventory date.
     // When no price is found, it returns 0.0 and the row is still inserted.
     if ( ! insert_inv(  
    rs.getString("sifart"),
    rs.getDouble("kolzal"), 
    
    citaj_zadnju_kalkulaciju(rs.getString("sifart"),dyear+"-"+dmonth+"-"+dday,"vpcije"),
    
    rs.getInt("sifpor"))) 
    
          return false;
}
   return true;
 
  } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());  
			return false;
  }
 }


 
/**
 * Inserts one inventory line and returns true, or prints the error and returns false. The numeric
 * codes are parsed without trim, so surrounding spaces make parseInt throw and give false.
 */
private boolean insert_inv(
String p_sifart,
double w_kolicina,
double w_cijena,
int w_sifpor) {
try {
    String ddd = w_datumod.getText();
    String dday   = ddd.substring(0,2);
    String dmonth = ddd.substring(3,5);
    String dyear  = ddd.substring(6);


    PreparedStatement stmt = con.prepareStatement( "insert into tinv_mp (" + 
                            "        poduzece , " + 
                            " 	  siftrg   , " + 
                            " 	  godina   , " + 
                            " 	  sifart   , " + 
                            " 	  sifpor   , " + 
                            " 	  strana   , " + 
                            " 	  redbr    , " + 
                            " 	  datinv   , " + 
                            " 	  cijena   , " + 
                            " 	  kolinv   , " + 
                            " 	  vriinv   " +                             
        ") "+
        " values "+
        "( " + 
        "?,?,?,?,?,?,?,?,?,?,? " +    

        ")");
        
        stmt.setInt(1, Integer.parseInt(p_poduzece));
        stmt.setInt(2, Integer.parseInt(p_skladiste));
        stmt.setInt(3, Integer.parseInt(p_godina));
        stmt.setInt(4,(Integer.parseInt(p_sifart)));   
        stmt.setInt(5,(w_sifpor));   
        // Every generated line gets page 1 and row number 1.
        stmt.setInt(6,(new Integer(1).intValue()));   
        stmt.setInt(7,(new Integer(1).intValue()));   

        stmt.setDate(8, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));            
        
        stmt.setDouble(9, w_cijena);                  
        stmt.setDouble(10, w_kolicina);                 

        // The line value is price times quantity rounded to two decimals; for example, 1.25 × 3
        // gives 3.75.
        stmt.setDouble(11, Fun.round(w_cijena * w_kolicina,2));                 
//-----------------------------------------------------------------------------
		 stmt.executeUpdate();
        stmt.close();        
		return true;
  } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());  
 			return false;
  }
}

/**
 * Fills this instance's fields and connection, then builds and shows a second Vp10p01_30, which
 * loads settings and connects again in its own constructor.
 */
public void main_1(String[] args) {
   //----------------------------------------------------------------------
   p_poduzece = args[0];
   p_nivo     = args[1];
   p_skladiste = args[2];
   p_trgovina = args[3];
   p_godina = args[4];
   p_status = args[5];
   p_operater = args[6];

   //------------------------------------------------------------------------
   try {
   		IniXml.IniXml();
   } catch ( Exception ep) {
      ep.printStackTrace();
   }
   helpDirectory = (String) IniXml.opcije.get("helpDirectory","N/A");   
   databaseDirectory = (String) IniXml.opcije.get("databaseDirectory","N/A");   
   pdfDirectory = (String) IniXml.opcije.get("pdfDirectory","N/A");   
   acrobatpath = (String) IniXml.opcije.get("acrobatpath","N/A");   
   dbDriver = (String) IniXml.opcije.get("dbDriver","N/A");   
   dbUrl = (String) IniXml.opcije.get("dbUrl","N/A");   
   dbUser = (String) IniXml.opcije.get("dbUser","N/A");   
   dbPassword = (String) IniXml.opcije.get("dbPassword","N/A");   
   dateFormat = (String) IniXml.opcije.get("dateFormat","dd/MM/yyyy");   
   sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
   
    try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        
  frame  = new Vp10p01_30(args);     

  // con here is the field of the object main_1 runs on, not the new frame's own connection, so
  // closing the window closes this instance's connection.
  frame.addWindowListener(new WindowAdapter() {
             public void windowClosing(WindowEvent e) {
		    try {
                con.close();
   		    	
		    	} catch (Exception sqle) {
								sqle.printStackTrace();
								System.out.println(sqle.getMessage());
   		        }
                
				}
	});
        
  // The frame is sized to 500 by 180, centered by Fun.center, and only then made visible.
  frame.setSize(500, 180);
  Fun.center(frame);
  frame.setVisible(true);

}


/**
 * Looks up the latest price of an article before p_datpri, given as yyyy-MM-dd. If there is none,
 * it takes the latest inventory price on or before that date, and otherwise it returns 0.0.
 */
private double citaj_zadnju_kalkulaciju (String p_sifart,String p_datpri, String p_koja_cijena) {

double w_result = 0.0;

try {

 
 // Union of receipt lines (oznaka 1) and incoming transfers to the store (oznaka 2), both strictly
 // before the date. Column names come from the first branch, so a transfer's vpcije appears under
 // the name mpcije. Ordering by date descending, then oznaka descending, puts a transfer ahead of
 // a receipt on the same day.
 String sql =  /// uzmi zadnju kalkulaciju VP izmedju bilo kakve MP odnosno prije predaje MP dokumenta
"select " + 
"      t1.sifart," + 
"        t1.datpri," + 
"        t1.bropri," + 
"        t1.brstapri," + 
"       t1.mpcije,"+ 
"        t1.jrabat,"+ 
"        t1.jmpmarza," + 
"       t1.vporez ," + 
"      t1.fakcije    , " + 
          
"      t1.jporez     , " + 
"      t1.jfakvrije  , " + 
"      t1.jnabvrije  , " + 
"      t1.jmpvrije   , " + 
"      t1.pet        , " + 
"      t1.vpet       , " + 
"      t1.formula    , " + 
"      1 as oznaka     " + 

"from tprista_vp t1, tprigla_vp t2, tvrprom t3 "+
" where t1.poduzece = ? " +
" and  t1.sifskla = ? " +
" and  t1.formula <> 8" + 
" and  t1.mpcije > 0 " + 
" and  t1.mpcije <> 1 " + 
" and  t1.vpcije > 0 " + 
" and  t1.poduzece = t2.poduzece " + 
" and  t1.sifart =  ? " +
" and  t1.datpri <  ? " + 
" and  t1.sifskla = t2.sifskla "+ 
" and  t1.godpri = t2.godpri "+ 
" and  t1.bropri = t2.bropri "+ 
" and  t3.poduzece = t2.poduzece " + 
" and  t2.sifprom = t3.sifprom  and t3.dalicije = 0 "+ 

       " union all " +  
/// uzmi zadnju predaju, koja se se pojavila izmedju bilo kakve MP odnosno prije predaje MP dokumenta
       " select  t1.sifart,   "+
       "      t2.datprel,   "+
       "      t1.brojprel,   "+
       "      t1.brstaprel, "+
       "      t1.vpcije ,   "+
       "      0 as jrabat,   "+
       "      0 as jmpmarza, "+
       "      0 as vporez ,  "+
       "      0 as fakcije    ,   "+
          
       "      0 as jporez     ,   "+
       "      0 as jfakvrije  ,   "+
       "      0 as jnabvrije  ,   "+
       "      t1.vpcije as jmpvrije   ,   "+
       "      0 as pet        ,   "+
       "      0 as vpet       ,   "+
       "      0 as formula  ,  "+
       "      2 as oznaka    "+

       " from tprelsta_vp t1, tprelgla_vp t2, tvrprom t3 "+
       " where t1.poduzece = ? " +
       " and   t2.sifsklau  = ? " +
       " and  t1.vpcije > 0 " + 
       " and  t1.poduzece = t2.poduzece " + 
       " and  t1.sifart =  ? " +
       " and t2.datprel <  ? " + 
       " and  t1.sifsklaiz = t2.sifsklaiz  "+ 
       " and t1.godprel = t2.godprel "+ 
       " and  t1.brojprel = t2.brojprel "+
       " and  t3.poduzece = t2.poduzece " + 
       " and  t2.sifprom = t3.sifprom  and t3.dalicije = 0 " + 

       " order by sifart asc , 2 desc , oznaka desc, 3 desc ,4 desc ";
         
   Fun.MyDebug("zadnja cijena=" +sql);
   PreparedStatement stmt = con.prepareStatement(sql);
   // Parameters 1-4 bind the receipt branch and 5-8 the transfer branch, each as company, store,
   // article and date.
   stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
   stmt.setInt(2, Integer.parseInt(p_skladiste.trim()));
   stmt.setInt(3, Integer.parseInt(p_sifart.trim()));
   stmt.setDate(4, java.sql.Date.valueOf(p_datpri));
   stmt.setInt(5, Integer.parseInt(p_poduzece.trim()));
   stmt.setInt(6, Integer.parseInt(p_skladiste.trim()));
   stmt.setInt(7, Integer.parseInt(p_sifart.trim()));
   stmt.setDate(8, java.sql.Date.valueOf(p_datpri));
   ResultSet rs = stmt.executeQuery();
   // Only the first, most recent row is used. formula 1 gives fakcije minus jrabat, and any other
   // formula gives fakcije alone.
   if (rs.next()) {
   		if (Fun.myGetInt(rs,"formula") == 1) {
	   		w_result = Fun.myGetDouble(rs,"fakcije") - 
	   		           Fun.myGetDouble(rs,"jrabat"); 
           		} else {
	   		w_result = Fun.myGetDouble(rs,"fakcije"); 
           		}
                // When "vpcije" is requested, as sredi_01 always does, the mpcije column replaces
                // the value computed above.
                if ( p_koja_cijena.trim().compareTo("vpcije") == 0 ) {
                       w_result = Fun.myGetDouble(rs,"mpcije"); 
                   }
   	}
 rs.close();
 stmt.close();
 
 
      // Only a zero result falls through to the inventory lookup.
      if (w_result != 0.0) 
         return w_result;

 // Uses <= on the date and does not filter by year, so inventories from earlier years also count;
 // the newest one wins.
 sql =  /// uzmi zadnju ini VP izmedju bilo kakve MP odnosno prije predaje MP dokumenta
"select " + 
"      t1.sifart," + 
"        t1.cijena," + 
"        t1.datinv " +
"from tinv_mp t1 " + 
" where t1.poduzece = ? " +
" and  t1.siftrg  = ? " +
" and  t1.datinv <=  ? " + 
" and  t1.sifart = ? " +  
" order by datinv desc ";
        
   Fun.MyDebug("zadnja cijena inv=" +sql);
   stmt = con.prepareStatement(sql);
   stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
   stmt.setInt(2, Integer.parseInt(p_skladiste.trim()));
   stmt.setDate(3, java.sql.Date.valueOf(p_datpri));
   stmt.setInt(4, Integer.parseInt(p_sifart.trim()));
   rs = stmt.executeQuery();
   if (rs.next()) { 
	 w_result = Fun.myGetDouble(rs,"cijena"); 
	 rs.close();
	 stmt.close();
	 return w_result;
   	}
 rs.close();
 stmt.close();

  // A zero price here means neither source had a value; the debug message names the article and
  // date.
  w_result = 0.00; 

 Fun.MyDebug("ARTIKAL "+p_sifart + 
 " NEMA CIJENE NI U INVENTURI NI U VP  ZA DATUM "+ 
 p_datpri +"- ISPRAVI ");
  
 return w_result;
    
 } catch( Exception sqle) {
         // Returns whatever w_result held when the failure happened, which is 0.0 unless a price
         // had already been read.
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return w_result;
}
}



/**
 * m only serves to call main_1; the window that appears is the one main_1 creates.
 */
public static void main(String args[]) {
  System.out.println("Eto mainnnnnnnn");
  Vp10p01_30 m = new Vp10p01_30(args);
  m.main_1(args);
}

 

} // class
