/*
 * Opens a window for changing one existing inventory line in table tinv_mp. The line is keyed by
 * company, shop, year, inventory date, page, line number and article code. The constructor reads
 * the caller's context from args, loads settings through IniXml and opens a JDBC connection. It
 * then reads per-company switches from tchk, loads the requested row into formatted fields and
 * lays them out. Article checks go through ctrl_art, which tries a barcode, then an optional
 * character code, then the numeric code. Ok, or leaving the quantity field, reruns that check
 * before upd_inv writes price, quantity and their product back.
 */
package hr.obradex.mpvp.mp30p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * The frame's own actionPerformed is empty, and each button and field gets its own anonymous
 * listener in the constructor. All methods share the connection con, the switches and the field
 * objects.
 */
public class Mp30p01_2 extends MyJFrame  implements ActionListener {

	/**
	 * Base name of the help PDF opened by the Pomo} button as helpDirectory/<name>.pdf.
	 */
	public String w_prghelp            ="Mp30p01_2";
		
	/**
	 * Settings read from the IniXml options with "N/A" as the fallback. The four db values feed
	 * the connection opened in the constructor and again in main_1.
	 */
	public	  String helpDirectory     = "";
	public    String databaseDirectory = "";
	public	  String sNameOfPdf        = "";
	public    String acrobatpath       = "";
	public    String pdfDirectory      = "";
	public    String dbDriver          = "";
	public    String dbUrl             = "";
	public    String dbUser            = "";
	public    String dbPassword        = "";
	/**
	 * The one connection used by every query and update here. If opening it fails, the exception
	 * is only printed and the later statements throw inside their own catch blocks, which return
	 * false or print.
	 */
	public    Connection con;
	
    /**
     * Only used to form sNameOfPdf together with pdfDirectory.
     */
    public    String naziv_cjenika     = "Rekapitulacija primki";
	/**
	 * Pattern of the date field. It is static, so main_1's assignment from the settings applies to
	 * every instance constructed after it. Both date conversions split the text by fixed
	 * positions, so the pattern must keep the day at 0-1, the month at 3-4 and the year from 6.
	 */
	public    static String dateFormat = "dd/MM/yyyy";

	public    JFrame frame; 
	/**
	 * Caller context copied from args[0] to args[6]. Company, shop and year are trimmed and parsed
	 * as long for every query, so non-numeric values make those queries fail into their catch
	 * blocks.
	 */
	public	  String p_poduzece           ="0", p_nivo ="0", p_skladiste = "0",
                     p_trgovina            ="0", p_godina="0", p_status ="0",
                     p_operater            ="";
	public	  String w_filter             ="";
	          /**
	           * Red status line under the fields; article lookups and upd_inv write their outcome
	           * here.
	           */
	          protected JLabel poruka;
	public	  String werrmsg              =" ";

	/**
	 * Inputs for inventory date, page, line number, article code, article name, price, quantity
	 * and value. The value is recomputed as price times quantity on leaving the quantity field and
	 * again in upd_inv.
	 */
	public    JFormattedTextField w_datinv,  w_strana, w_redbr, w_sifart,
			                      w_nazart, w_cijena,  w_kolinv,w_vriinv;
			  
	/**
	 * Switches loaded by read_chk, zero when tchk has no row for them. w_dali_cijena keeps the
	 * price editable, w_dali_strana and w_dali_redbr keep page and line editable, and w_dali_char
	 * enables lookup by character code. w_sifpor holds the sifpor of the article last found by
	 * read_art_1 and is written by upd_inv.
	 */
	public    int    w_dali_cijena        = 0,
	                 w_dali_strana        = 0,
	                 w_dali_redbr         = 0,
	                 w_dali_automatski    = 0,
	                 w_dali_sumirati      = 0,
	                 w_dali_char          = 0,
	                 w_sifpor             = 0;
	
	/**
	 * Working numbers for price, quantity and value, set in the quantity focus handler and in
	 * upd_inv.
	 */
	public    double d_cijena=0.0, d_kolinv=0.0, d_vriinv=0.0;
		
	/**
	 * Opens the article window. It is final, so it is assigned exactly once, in the constructor.
	 */
	public final JButton wartikli;
	
	/**
	 * Static handle to an article-code field, passed to Mp25p01_art with the parameters. Being
	 * static, it holds the field of the last instance whose Artikli button was pressed.
	 */
	public static JComponent p_artikal;


	/**
	 * Reads args[0] to args[6] outside any try, so fewer than seven arguments throw at once.
	 * args[7] to args[10] give the date and the page, line number and article code of the row to
	 * edit. When these are missing or bad, the fields keep their defaults because that part is
	 * caught.
	 */
	public Mp30p01_2(String[] args) throws ParseException {
		  super.setTitle("Mijenjanje inventure");
		  p_poduzece           = args[0];                           // poduzece
		  p_nivo               = args[1];                           // nivo                             
		  p_skladiste          = args[2];                           // skladiste                        
		  p_trgovina           = args[3];                           // trgovina                         
		  p_godina             = args[4];                           // godina                           
		  p_status             = args[5];                           // status                         
		  p_operater           = args[6];                           // operater                             
		  // A configuration load failure is only printed; construction goes on.
		  try                                                       {
		  IniXml.IniXml();	                                        }
		  catch (Exception     ep)                                  {
		  ep.printStackTrace();                                     }
		  helpDirectory    = IniXml.opcije.get("helpDirectory",    "N/A");
		  databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		  pdfDirectory     = IniXml.opcije.get("pdfDirectory",     "N/A");
		  acrobatpath      = IniXml.opcije.get("acrobatpath",      "N/A");
		  dbDriver         = IniXml.opcije.get("dbDriver",         "N/A");
		  dbUrl            = IniXml.opcije.get("dbUrl",            "N/A");
		  dbUser           = IniXml.opcije.get("dbUser",           "N/A");
		  dbPassword       = IniXml.opcije.get("dbPassword",       "N/A");
		  sNameOfPdf       = pdfDirectory+naziv_cjenika+".pdf";          
		  // Loads the driver class named in the settings by reflection, then opens the connection
		  // with the configured URL and credentials.
		  try                                                       {
		  String databaseDriverName                                 =
		  dbDriver;                                                 
		  Class.forName(databaseDriverName).newInstance();          
		  con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);}
		  catch (Exception sqle)                                    { 
		  sqle.printStackTrace();                                   
		  System.out.println(sqle.getMessage());}
		  DecimalFormat      f_iznos;
		  DecimalFormat      f_bropri;
		  DecimalFormat      f_sifart;
		  MaskFormatter      f_naziv;
		     // Amounts show two decimals with grouping. Page, line and code have no grouping, so
		     // their text parses directly with Long.parseLong in the queries.
		     f_iznos = new DecimalFormat("##,###,##0.00");
		     f_bropri= new DecimalFormat("#####0");
		     f_sifart= new DecimalFormat("#######0");
		     // Each asterisk in the mask accepts any character, for the article name.
		     f_naziv = new MaskFormatter("**************************************************");

		     w_datinv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		     w_strana = new JFormattedTextField(f_bropri);
		     w_redbr  = new JFormattedTextField(f_bropri);
		     w_sifart = new JFormattedTextField(f_sifart);
		     w_nazart = new JFormattedTextField(f_naziv);
		     w_cijena = new JFormattedTextField(f_iznos);
		     w_kolinv = new JFormattedTextField(f_iznos);
		     w_vriinv = new JFormattedTextField(f_iznos);
		     // Defaults shown until a row is loaded: today's date, zeros and a blank name.
		     w_datinv.setValue(new Date());
		     w_strana.setValue(new Integer(0));
		     w_redbr.setValue (new Integer(0));
		     w_sifart.setValue(new Integer(0));
		     w_nazart.setValue(new String (" "));
		     w_cijena.setValue(new Double (0));
		     w_kolinv.setValue(new Double (0));
		     w_vriinv.setValue(new Double (0));
			 
			 // Must run before pomrefresh, so the tchk switches decide which fields stay editable.
			 read_chk(con);
			 		
			 JLabel w_datinvLabel = new JLabel(Fun.Convert("Datum inventure"));
			 JLabel w_stranaLabel = new JLabel(Fun.Convert("Strana "));
			 JLabel w_redbrLabel  = new JLabel(Fun.Convert("Redni broj"));
			 JLabel w_sifartLabel = new JLabel(Fun.Convert("[ifra artikla "));
			 JLabel w_nazartLabel = new JLabel(Fun.Convert(""));
			 JLabel w_cijenaLabel = new JLabel(Fun.Convert("Cijena "));
			 JLabel w_kolinvLabel = new JLabel(Fun.Convert("Kolicina "));
			 JLabel w_vriinvLabel = new JLabel(Fun.Convert("Vrijednost"));
		
			
		     w_datinvLabel.setLabelFor(w_datinvLabel);
		     w_stranaLabel.setLabelFor(w_stranaLabel);
		     w_redbrLabel.setLabelFor(w_redbrLabel);
		     w_sifartLabel.setLabelFor(w_sifartLabel);
		     w_nazartLabel.setLabelFor(w_nazartLabel);
		     w_cijenaLabel.setLabelFor(w_cijenaLabel);
		     w_kolinvLabel.setLabelFor(w_kolinvLabel);
		     w_vriinvLabel.setLabelFor(w_vriinvLabel);
		     w_datinv.setToolTipText(Fun.Convert("Datum inventure"));
		     w_strana.setToolTipText(Fun.Convert("Strana s koje se prepisuje inventura"));
		     w_redbr.setToolTipText(Fun.Convert("Redni broj na stranici"));
		     w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
		     w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
		     w_cijena.setToolTipText(Fun.Convert("Cijena"));
		     w_kolinv.setToolTipText(Fun.Convert("Koli~ina"));
		     w_vriinv.setToolTipText(Fun.Convert("Vrijednost"));
		     w_datinv.setColumns(6);            
		     w_strana.setColumns(6);            
		     w_redbr.setColumns(6);            
		     w_sifart.setColumns(10);            
		     w_nazart.setColumns(25);            
		     w_cijena.setColumns(6);            
		     w_kolinv.setColumns(6);            
		     w_vriinv.setColumns(6);            
		     // Code, name and value are filled by code, not typed: the code comes from the row or
		     // a lookup, the name from tartikli and the value from the multiplication.
		     w_sifart.setEditable(false);
		     w_nazart.setEditable(false);
		     w_vriinv.setEditable(false);
		     poruka    = new JLabel("                                      ");
		     poruka.setHorizontalAlignment(SwingConstants.CENTER);
		     poruka.setForeground(Color.red);
		     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		     String ddd  = "";
		     String dday = ""; 
		     String dmonth= "";
		     String dyear = "";
		     String novi_datum = "";
		     // Turns args[7] into yyyy-MM-dd for the datinv comparison. It takes the day from
		     // positions 0-1, the month from 3-4 and the year from 6 on, so the separators
		     // themselves are ignored.
		     try {
		     	 ddd       = args[7];
		    	 dday      = ddd.substring(0,2);
		    	 dmonth    = ddd.substring(3,5);
		    	 dyear     = ddd.substring(6);
		    	 novi_datum= dyear+"-"+dmonth+"-"+dday;
		     // Seven-part key lookup of the row to edit; only the first match is read.
		     String sql="select * from tinv_mp where       poduzece     = ?"+
		     			" and  siftrg       = ?"+
						" and  godina       = ?"+
						" and  datinv       = ?"+
						" and  strana       = ?"+
						" and  redbr        = ?"+
						" and  sifart       = ?";
		     PreparedStatement stmt_read = con.prepareStatement(sql);
		     stmt_read.setLong  (1, Long.parseLong(p_poduzece.trim()));
		     stmt_read.setLong  (2, Long.parseLong(p_trgovina.trim()));
		     stmt_read.setLong  (3, Long.parseLong(p_godina.trim()));
		     stmt_read.setString(4, novi_datum);
		     stmt_read.setLong  (5, Long.parseLong(args[8].trim()));
		     stmt_read.setLong  (6, Long.parseLong(args[9].trim()));
		     stmt_read.setLong  (7, Long.parseLong(args[10].trim()));
		     ResultSet rs=stmt_read.executeQuery(); 
		     // Columns are read by position: 8 is the date as yyyy-MM-dd text, 6 the page, 7 the
		     // line, 4 the article code, 9 the price, 10 the quantity and 11 the value. The column
		     // order of tinv_mp therefore matters. With no match, the zero defaults stay.
		     if             (rs.next())          {
			    w_datinv.setValue(new Date());
			    try        {SimpleDateFormat datpom=new SimpleDateFormat("yyyy-MM-dd");
		        w_datinv.setValue(datpom.parse(rs.getString(8)));}
			    catch (Exception sqlf)          {
		        w_datinv=new JFormattedTextField (new SimpleDateFormat("dd.MM.yyyy"));} 
			    w_strana.setValue(new Integer(rs.getInt(6)));
		        w_redbr.setValue (new Integer(rs.getInt(7)));
		        w_sifart.setValue(new Integer(rs.getInt(4)));
		        w_cijena.setValue(new Double(rs.getDouble(9)));
		        w_kolinv.setValue(new Double(rs.getDouble(10)));
		        w_vriinv.setValue(new Double(rs.getDouble(11)));	   
			  }
		     	                                   // Fills the name, sifpor and, when the price reads
		     	                                   // zero, a price from tcijene for the loaded code,
		     	                                   // then locks fields. pomrefresh resets w_sifpor to
		     	                                   // 0, so ctrl_art must run again before any update.
		     	                                   ctrl_art(w_sifart.getText());
			                                       pomrefresh();
			                            rs.close();
			                     stmt_read.close();}
			 catch (Exception sqle)                  { 
			                        sqle.printStackTrace();
					                System.out.println(sqle.getMessage());}
             // Selection is deferred with invokeLater so it runs after the focus change or click
             // has placed the caret, which would otherwise clear it. The same pattern follows for
             // the quantity field.
             w_cijena.addFocusListener(new FocusAdapter()       {
		     public void focusGained(final FocusEvent fe)       {
		     SwingUtilities.invokeLater(new Runnable()          {
		     public void run()                                  {
			 ((JTextField)fe.getSource()).selectAll();          }});}});
             w_cijena.addMouseListener(new MouseAdapter( )      {
		     public void mouseReleased(final MouseEvent me)     {
		     SwingUtilities.invokeLater(new Runnable()          {
		     public void run()                                  {
			 ((JTextField)me.getSource()).selectAll();          }});}});
             w_kolinv.addFocusListener(new FocusAdapter()       {
		     public void focusGained(final FocusEvent fe)       {
		     SwingUtilities.invokeLater(new Runnable()          {
		     public void run()                                  {
			 ((JTextField)fe.getSource()).selectAll();          }});}});
             w_kolinv.addMouseListener(new MouseAdapter( )      {
		     public void mouseReleased(final MouseEvent me)     {
		     SwingUtilities.invokeLater(new Runnable()          {
		     public void run()                                  {
			 ((JTextField)me.getSource()).selectAll();          }});}});
		     // With the page switch off and the field locked, focus passes straight to the line
		     // number. The line-number handler below does the same toward the article code, so
		     // tabbing skips locked fields.
		     w_strana.addFocusListener(new java.awt.event.FocusAdapter()
		       {
		        public void focusGained(FocusEvent e)           {
		        if  (w_dali_strana == 0 &&
		          !w_strana.isEditable())                                 
		           w_redbr.requestFocus();                 }});  
		     w_redbr.addFocusListener(new java.awt.event.FocusAdapter()
		       {
		        public void focusGained(FocusEvent e)           {
		        if (w_dali_redbr == 0 && !w_redbr.isEditable())
		           w_sifart.requestFocus();                }});
		     // The name field is read-only, so reaching it triggers the article check and moves
		     // focus on: to quantity when price editing is off, to price when it is on. If the
		     // check fails, focus stays on the code field, where read_art_1 put it.
		     w_nazart.addFocusListener(new java.awt.event.FocusAdapter()
		       {
		        public void focusGained(FocusEvent e)           {
		        if (ctrl_art(w_sifart.getText()))               {
			    if (w_dali_cijena == 0)			    
			        w_kolinv.requestFocus();
			    else w_cijena.requestFocus();}  }});
		    // Rechecking on entry refreshes the name, sifpor and a missing price before the
		    // quantity is typed.
		    w_kolinv.addFocusListener(new java.awt.event.FocusAdapter()
		       {
		        public void focusGained(FocusEvent e)           {
	  			 ctrl_art(w_sifart.getText());                   }});
		    w_kolinv.addFocusListener(new java.awt.event.FocusAdapter()
		       {
		        // Recomputes the shown value when quantity is left, for a valid article only. For
		        // example, price 12.50 and quantity 4 give 50.00.
		        public void focusLost(FocusEvent e)             {
				if (ctrl_art(w_sifart.getText()))               {

				d_cijena=MyDouble.parseDouble(w_cijena.getText());
				d_kolinv=MyDouble.parseDouble(w_kolinv.getText());
				d_vriinv=MyDouble.parseDouble(w_vriinv.getText());
				d_vriinv=d_cijena*d_kolinv;
			    w_vriinv.setValue(new Double(d_vriinv)) ;}       }});
 // Two-column grid: labels in column 0 and inputs in column 1 on rows 1 to 7. The article name
 // sits right of the code on row 4, spanning two columns, and the status line takes the full width
 // of row 8, centred.
 JPanel textControlsPane  = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c  = new GridBagConstraints();
		     c.insets.left    = 5;
		     textControlsPane.setLayout(gridbag);
		     c.anchor=GridBagConstraints.WEST;
		     c.fill = GridBagConstraints.NONE;
		     c.weightx = 0.0;
		     c.weighty = 0.0;
		     c.gridx = 0; c.gridy = 1; c.gridwidth  = 1;  c.gridheight = 1;
		    gridbag.setConstraints(w_datinvLabel,c);
		     textControlsPane.add  ( w_datinvLabel );
		     c.gridx = 1; c.gridy = 1; c.gridwidth  = 1;  c.gridheight = 1;
		    gridbag.setConstraints(w_datinv,c);
		     textControlsPane.add  ( w_datinv  );
		     c.gridx = 0; c.gridy = 2; c.gridwidth  = 1;  c.gridheight = 1;
		    gridbag.setConstraints(w_stranaLabel,c);
		     textControlsPane.add  ( w_stranaLabel );
		     c.gridx = 1; c.gridy = 2; c.gridwidth  = 1;  c.gridheight = 1;
		    gridbag.setConstraints(w_strana,c);
		     textControlsPane.add  ( w_strana  );
		     c.gridx = 0; c.gridy = 3; c.gridwidth  = 1;  c.gridheight = 1;
		    gridbag.setConstraints(w_redbrLabel,c);
		     textControlsPane.add  ( w_redbrLabel );
		     c.gridx = 1; c.gridy = 3; c.gridwidth  = 1;  c.gridheight = 1;
		    gridbag.setConstraints(w_redbr,c);
		     textControlsPane.add  ( w_redbr  );
		     c.gridx = 0; c.gridy = 4; c.gridwidth  = 1;  c.gridheight = 1;
		    gridbag.setConstraints(w_sifartLabel,c);
		     textControlsPane.add  ( w_sifartLabel );
		     c.gridx = 1; c.gridy = 4; c.gridwidth  = 1;  c.gridheight = 1;
		    gridbag.setConstraints(w_sifart,c);
		     textControlsPane.add  ( w_sifart  );
		     c.gridx = 2; c.gridy = 4; c.gridwidth  = 2;  c.gridheight = 1;
		    gridbag.setConstraints(w_nazart,c);
		     textControlsPane.add  ( w_nazart  );
		     c.gridx = 0; c.gridy = 5; c.gridwidth  = 1;  c.gridheight = 1;
		    gridbag.setConstraints(w_cijenaLabel,c);
		     textControlsPane.add  ( w_cijenaLabel );
		     c.gridx = 1; c.gridy = 5; c.gridwidth  = 1;  c.gridheight = 1;
		    gridbag.setConstraints(w_cijena,c);
		     textControlsPane.add  ( w_cijena  );
		     c.gridx = 0; c.gridy = 6; c.gridwidth  = 1;  c.gridheight = 1;
		    gridbag.setConstraints(w_kolinvLabel,c);
		     textControlsPane.add  ( w_kolinvLabel );
		     c.gridx = 1; c.gridy = 6; c.gridwidth  = 1;  c.gridheight = 1;
		    gridbag.setConstraints(w_kolinv,c);
		     textControlsPane.add  ( w_kolinv  );
		     c.gridx = 0; c.gridy = 7; c.gridwidth  = 1;  c.gridheight = 1;
		    gridbag.setConstraints(w_vriinvLabel,c);
		     textControlsPane.add  ( w_vriinvLabel );
		     c.gridx = 1; c.gridy = 7; c.gridwidth  = 1;  c.gridheight = 1;
		    gridbag.setConstraints(w_vriinv,c);
		     textControlsPane.add  ( w_vriinv  );
		     c.gridwidth = GridBagConstraints.REMAINDER;
		     c.anchor   = GridBagConstraints.CENTER;
		     c.gridx = 0;  c.gridy = 8;
		    gridbag.setConstraints(poruka,c);
		     textControlsPane.add(poruka);
		     textControlsPane.setBorder
		     (BorderFactory.createCompoundBorder
		     (BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
		     // The field grid goes in a vertical box, which is stacked above the horizontal button
		     // row in the content pane.
		     JPanel leftPane = new JPanel();
		     BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		            leftPane.setLayout(leftBox);
		            leftPane.add(textControlsPane);	
		     JPanel p = new JPanel();
		     final JButton wok     = new JButton       ("Ok");
		                   wartikli= new JButton       ("Artikli");
           final JButton wcancel   = new JButton ( Fun.Convert("Clear"));
           final JButton whelp     = new JButton (Fun.Convert("Pomo}"));
		                 wok.       setMnemonic(KeyEvent.VK_O);
		                 wcancel. setMnemonic(KeyEvent.VK_O);
		                 whelp.     setMnemonic(KeyEvent.VK_H);
		                 // Ok checks the article first, which also reloads w_sifpor, and only then
		                 // saves. The save result is not checked, so Mp30p01.pomrefresh and this
		                 // window's pomrefresh run even when upd_inv returns false.
		                 wok.    addActionListener(new ActionListener()                                     {
		                 public void actionPerformed(ActionEvent e)                                         {
			             if (ctrl_art(w_sifart.getText()))                                                  
 		                 {upd_inv(con);
		                  Mp30p01.pomrefresh(); 
		                  pomrefresh       ();}}});
		                 // Builds nine parameters for the article window. Slots 0 to 5 are the
		                 // context, slot 6 ends up holding the operator in place of the program
		                 // name, and slots 7 and 8 are "0". The code field goes along as
		                 // p_artikal, and both the Mp25p01_art constructor and its static main are
		                 // called with them.
		                 wartikli.               addActionListener
						 (new ActionListener  ()                                                             { 
						  public void actionPerformed(ActionEvent e)                                         {
						 String[]       par={"","","","","","","","",""} ;// parametri 
						                par[0]   =p_poduzece;             // poduzece
						                par[1]   =p_nivo;                 // nivo     
						                par[2]   =p_skladiste;            // skladiste
						                par[3]   =p_trgovina;             // trgovina 
						                par[4]   =p_godina;               // godina   
						                par[5]   =p_status;               // status 
						                par[6]   =w_prghelp;              // program 
						try             {
						                par[6] =p_operater;               // operater 
 			                            par[7] =   "0";
                                        par[8] =   "0";
 		                               p_artikal=w_sifart;                // artikal                                         
					                new Mp25p01_art(par,p_artikal);
                          Mp25p01_art.main(par,p_artikal);                 // artikal display procedure
						                poruka.setForeground(Color.red);     
					                    poruka.setText(Fun.Convert(" "));}
						catch (Exception      ep)   {
						ep.printStackTrace();}}});

		                 wcancel.addActionListener(new ActionListener ( ) {
		                 public void actionPerformed(ActionEvent e)        {
		                 
                                                                                  }}); 
             	            // Opens helpDirectory/w_prghelp.pdf through Fun.run; failures are only
             	            // printed.
             	            whelp.addActionListener
                              (new ActionListener ( )                     {
                              public void actionPerformed (ActionEvent A) {
		                      String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
						try                                               {
					            Fun.run(ppp);}
						catch (Exception e)                               {
					              e.printStackTrace();
					              }}});
 	           // Leaving the quantity field also presses Ok, so moving focus out of quantity saves
 	           // the row without a click.
 	           w_kolinv.addFocusListener(new java.awt.event.FocusAdapter ( )   {
		       public void focusLost(FocusEvent e)                             {
		       	                                wok.doClick();                  }});
		    		     p.add(wok);		     p.add(wartikli);			 p.add(whelp);
		    BoxLayout leftBox1=new BoxLayout(p,BoxLayout.X_AXIS);
		    		  p.setLayout(leftBox1);

		     JPanel contentPane = new JPanel();
		     BoxLayout box=new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		    		  contentPane.setLayout(box);
		    		  contentPane.add(leftPane);
		    		  contentPane.add(p);
		    		  setContentPane(contentPane);}
	/**
	 * Required by ActionListener. This frame is never added as a listener here; every button has
	 * its own handler.
	 */
	public void actionPerformed(ActionEvent e) {
	}

		 /**
		  * Reports whether the current article is valid. The barcode lookup runs first only for
		  * its side effect: on a hit it replaces the code field with the matching article code.
		  * Either way the result comes from read_art_1 on the field's text, so a typed barcode is
		  * resolved to its code before the article and price checks. On success the status line is
		  * blanked.
		  */
		 private boolean ctrl_art (String s)                        {
		if (!read_art_2(s))                                         {
		   if (!read_art_1(w_sifart.getText()))                     {
		       return false; }}
		else  {if (!read_art_1(w_sifart.getText()))                 {
		       return false;  }}
		    poruka.setForeground(Color.red); 
		    poruka.setText (Fun.Convert("  " ));                            
		                                    return true;      } 

		/**
		 * With w_dali_char set to 1, the field text is first tried as a sifartc and, on a hit,
		 * replaced by the numeric code for the lookup. It fails with a message and focus on the
		 * code field when tartikli has no such code for the company. Otherwise it sets the name
		 * and w_sifpor, then the price from tcijene. Any exception, including a non-numeric code,
		 * yields false.
		 */
		private boolean  read_art_1 (String s)  {    
              if (w_dali_char== 1 && read_art_3()) s = w_sifart.getText();  
		 try                                                     {
		     String                  sql="select * from tartikli "+
		                                 " where   sifart = ?"     +
		                                 "   and poduzece = ?";
		     PreparedStatement stmt_read=con.prepareStatement(sql);
		     stmt_read.setLong(1, Long.parseLong(s.trim()));
		     stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
			 ResultSet rs               =stmt_read.executeQuery();
			
			 if  (!rs.next())                                      {
		           poruka.setForeground(Color.red);  
		           poruka.setText (Fun.Convert("[ifra artikla ne postoji !! "));
			   w_sifart.requestFocus();
			   stmt_read.close();                     return false;  }
	         w_nazart.setValue(new String (rs.getString("nazart")));  
             w_sifpor=                     rs.getInt   ("sifpor");            
             stmt_read.close();                          }            
		 catch (Exception sqle)                                  { 
		 sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
		 w_cijena.setValue(new Double(0.0));                  return false; }

         	 // The price comes from tcijene only when a row exists for this company and shop and
         	 // the price field reads as zero, so a loaded or typed price is kept. cijena1 goes
         	 // through Iznosi_old with the row's datpri date and the year.
         	 try                                                     {
		     String                  sql="select * from tcijene"+
		                                 " where       sifart    = ?"+
		                                 " and  poduzece  = ?"     +
		                                 " and  siftrg    = ?";
		     PreparedStatement stmt_read=con.prepareStatement(sql);
		     stmt_read.setLong(1, Long.parseLong(s.trim()));
		     stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
		     stmt_read.setLong(3, Long.parseLong(p_trgovina.trim()));
			 ResultSet rs               =stmt_read.executeQuery();
			 if                         (rs.next() && MyDouble.parseDouble(w_cijena.getText())==0.0)               {
			 // datpri is read as yyyy-MM-dd text and rearranged to dd-MM-yyyy for Fun.myTo_Date;
			 // with exactly ten characters, substring(8) is the day. Any failure here leaves
			 // x_euro at 0.0, and that zero is still written to the price field.
			 String d_dat=""; double x_euro=0.0; try{
  				String ddd = Fun.myGetString(rs,"datpri");
			    String dday = ddd.substring(8);
				String dmonth = ddd.substring(5,7);
			    String dyear = ddd.substring(0,4);                  // duzina datuma 10
			    String novi_datum = dday+"-"+dmonth+"-"+dyear;      // dd-mm-yyyy
			    d_dat=novi_datum;
			    x_euro=Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),
		 	    Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));   // euro
							                         }
			 catch         (Exception e)               {}
		     w_cijena.setValue(new Double(x_euro));}
		     // True once the article exists, whether or not a price row was found.
		     stmt_read.close();return true;}         
	     catch (Exception sqle)                                  {	 
		     sqle.printStackTrace();
			 System.out.println(sqle.getMessage()); return false; }}

		/**
		 * Looks up the trimmed text as a barcode for the company, comparing the upper-cased stored
		 * barcode with the text as given. On a hit the code field becomes that barcode's sifart
		 * and the result is true; no hit or any error gives false.
		 */
		private boolean  read_art_2 (String s) {                                       
		 try                                                     {
		     String sql =" select * from tbarcod  where upper(barcode) = ?" +
		     			 "  and poduzece  = ?";
		     PreparedStatement stmt_read =con.prepareStatement(sql);
		     stmt_read.setString(1, s.trim());
		     stmt_read.setLong  (2, Long.parseLong(p_poduzece.trim()));
			 ResultSet rs               =stmt_read.executeQuery();
			 if(!rs.next())                                      {
			                 stmt_read.close(); return  false;  }
		     w_sifart.setValue(new Integer(rs.getInt("sifart")));
		     stmt_read.close();                            }
		 catch (Exception sqle)                                  { 
		    sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		                return false; }                                                                    
		                                    return true;    }             

		/**
		 * Matches the code field text against sifartc, ignoring case and surrounding spaces on
		 * both sides. On a hit the field is replaced by the numeric sifart. read_art_1 uses it
		 * only when w_dali_char is 1.
		 */
		private boolean read_art_3()                            {                                          
		 try                                                    {
		     String sql =" select * from tartikli where                "
					    +"trim(upper(sifartc)) = trim(upper(?))"
					    +"           and poduzece = ?";
		   PreparedStatement stmt_read =con.prepareStatement(sql);
		   stmt_read.setString(1, w_sifart.getText().trim());
		   stmt_read.setLong  (2, Long.parseLong(p_poduzece.trim()));
		   ResultSet rs               =stmt_read.executeQuery();
			 if(!rs.next())                                      {
			                stmt_read.close(); return  false;  }
	         w_sifart.setValue(new Integer(rs.getInt("sifart")));
		     stmt_read.close();                            }
		 catch (Exception sqle)                                 { 
		    sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		                return false;                           }
		                                   return true;         }

		/**
		 * Reads this company's tchk rows for program Mp30p01, sorted by the first three columns.
		 * Column 5 of the first six rows goes, in that order, to the price, page, line, automatic,
		 * summing and character switches. Fewer rows leave the rest at 0, and a non-numeric value
		 * stops at that row, keeping switches already set. The result is true in every case.
		 */
		private boolean read_chk (Connection con)    {
		 try                                                     {
		     String sql ="select * from tchk where  poduzece     = ?"
		     			+" and program  = 'Mp30p01' "
                        +" order by 1,2,3 ";
		   PreparedStatement stmt_read =con.prepareStatement(sql);
		   stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
		   ResultSet rs               =stmt_read.executeQuery(); 
 		   if (rs.next())
		     w_dali_cijena     = Integer.parseInt(rs.getString(5));
		   if (rs.next())
		     w_dali_strana     = Integer.parseInt(rs.getString(5));
		   if (rs.next())
		     w_dali_redbr      = Integer.parseInt(rs.getString(5));
		   if (rs.next())
						      w_dali_automatski = Integer.parseInt(rs.getString(5));
		   if (rs.next())
						      w_dali_sumirati   = Integer.parseInt(rs.getString(5));
		   if (rs.next())
	     	                  w_dali_char       = Integer.parseInt(rs.getString(5));
	       rs.close(); stmt_read.close();                    }
		 catch (Exception sqle)                              { 
		    sqle.printStackTrace();
			System.out.println(sqle.getMessage());}                                                   					                        
										                        return true;   } 	

		/**
		 * Resets w_sifpor to 0 and locks fields by the switches. When page or line is locked,
		 * focus is requested on the next field, and with both switches off the code field is
		 * requested last. Editability is only removed in this class, never restored, so locked
		 * fields stay locked for the window's life.
		 */
		private void pomrefresh()                                {
		        w_sifpor =  0; 
		        w_datinv.setEditable(false); 
		        w_nazart.setEditable(false); 
		        w_vriinv.setEditable(false);      
		     if (w_dali_cijena == 0)                             {
		        w_cijena.setEditable(false);}
		     if (w_dali_strana == 0)                             {
				w_strana.setEditable(false);
		        w_redbr.                          requestFocus();}
		     if (w_dali_redbr == 0)                              {
		        w_redbr.setEditable(false);
		        w_sifart.                         requestFocus();} }                               

		/**
		 * Saves the price and quantity for the row named by the context plus the date, page, line
		 * and code now in the fields. It first checks the row exists; if not, it shows a message,
		 * moves focus to the code field and returns false, so a changed key writes nothing. It
		 * then recomputes the value, e.g. 3.20 times 10 gives 32.00, and updates sifpor, cijena,
		 * kolinv and vriinv. ctrl_art must have set w_sifpor just before.
		 */
		private boolean upd_inv (Connection con)    {               
		     String ddd="";
		     String dday=""; 
		     String dmonth="";
		     String dyear="";
		     String novi_datum="";
		
 		 try                                                 {
		     // The date field text is cut at fixed positions, day 0-1, month 3-4 and year from 6,
		     // into the yyyy-MM-dd value used by both statements.
		     ddd = w_datinv.getText();
			 dday = ddd.substring(0,2);
			 dmonth = ddd.substring(3,5);
			 dyear = ddd.substring(6);
			 novi_datum = dyear+"-"+dmonth+"-"+dday;
		     String sql="select * from tinv_mp where       poduzece     = ?"+
		     			" and  siftrg       = ?"+
						" and  godina       = ?"+
						" and  datinv       = ?"+
						" and  strana       = ?"+
						" and  redbr        = ?"+
						" and  sifart       = ?";
		     PreparedStatement stmt_read=con.prepareStatement(sql);
		     stmt_read.setLong  (1, Long.parseLong(p_poduzece.trim()));
		     stmt_read.setLong  (2, Long.parseLong(p_trgovina.trim()));
		     stmt_read.setLong  (3, Long.parseLong(p_godina.trim()));
		     stmt_read.setString(4, novi_datum);
		     stmt_read.setLong  (5, Long.parseLong(w_strana.getText().trim()));
		     stmt_read.setLong  (6, Long.parseLong(w_redbr.getText().trim()));
		     stmt_read.setLong  (7, Long.parseLong(w_sifart.getText().trim()));
		     ResultSet rs               =stmt_read.executeQuery();
			 if(!rs.next())                                  {
			                        rs.close();
			                  stmt_read.close();
					          poruka.setForeground(Color.red);  
					          poruka.setText (Fun.Convert("Slog misteriozno pobjegaoooooo !! "));
					   w_sifart.requestFocus();
					   return false;               }
			                        rs.close();
			                  stmt_read.close();      }
		 catch (Exception sqle)                             { 
	  	    sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		                     return false;  }
		 try                                                 {
		         // The new values are taken from the price and quantity fields at this point; the
		         // value is recomputed as price times quantity.
		         d_cijena=MyDouble.parseDouble(w_cijena.getText());
		         d_kolinv=MyDouble.parseDouble(w_kolinv.getText());
		         d_vriinv=d_cijena*d_kolinv;
		         w_vriinv.setValue(new Double(d_vriinv));
		         PreparedStatement stmt=con.prepareStatement
				 ("update tinv_mp        set                       sifpor= ?   ,        "+
						                                         "cijena= ?   ,        "+
                                                                 "kolinv= ?   ,        "+
                                                                 "vriinv= ?     "+
                                                                 "where poduzece     = ?"+
                                                               "  and  siftrg       = ?"+
                                                               "  and  godina       = ?"+
                                                               "  and  datinv       = ?"+
                                                               "  and  strana       = ?"+
                                                               "  and  redbr        = ?"+
                                                               "  and  sifart       = ?");
				         // Parameters 5 to 11 repeat the seven key values of the existence check,
				         // so the update targets the row just found.
				         stmt.setInt    (1,w_sifpor);
				         stmt.setDouble (2,d_cijena);
				         stmt.setDouble (3,d_kolinv);
				         stmt.setDouble (4,d_vriinv);
				         stmt.setLong   (5,Long.parseLong(p_poduzece.trim()));
				         stmt.setLong   (6,Long.parseLong(p_trgovina.trim()));
				         stmt.setLong   (7,Long.parseLong(p_godina.trim()));
				         stmt.setString (8,novi_datum);
				         stmt.setLong   (9,Long.parseLong(w_strana.getText().trim()));
				         stmt.setLong   (10,Long.parseLong(w_redbr.getText().trim()));
				         stmt.setLong   (11,Long.parseLong(w_sifart.getText().trim()));
		                 poruka.setForeground(Color.red);  
		                 poruka.setText (Fun.Convert("Podaci promjenjeni !!"));
				         stmt.executeUpdate();
				         stmt.close();                      }
		 catch(Exception e)                                 {  
	                e.printStackTrace();
					System.out.println(e.getMessage());
 		                     return false;   }
		                                  return true;   }

		/**
		 * Repeats the configuration load and connection opening for this instance and also reads
		 * dateFormat, then builds and shows a second window with the same args. Because dateFormat
		 * is static, the new window's date field uses the configured pattern.
		 */
		public void main_1(String[] args) throws ParseException                      {
			   p_poduzece = args[0];                                       // poduzece
			   p_nivo     = args[1];                                       // nivo                             
			   p_skladiste= args[2];                                       // skladiste                        
			   p_trgovina = args[3];                                       // trgovina                         
			   p_godina   = args[4];                                       // godina                           
			   p_status   = args[5];                                       // status                         
			   p_operater = args[6];                                       // operater                              
			try                                                            {
			   IniXml.IniXml();	                                            }
			catch (Exception ep)                                           {
			   ep.printStackTrace();                                        }
			helpDirectory    = IniXml.opcije.get("helpDirectory",    "N/A");
			databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory     = IniXml.opcije.get("pdfDirectory",     "N/A");
			acrobatpath      = IniXml.opcije.get("acrobatpath",      "N/A");
			dbDriver         = IniXml.opcije.get("dbDriver",         "N/A");
			dbUrl            = IniXml.opcije.get("dbUrl",            "N/A");
			dbUser           = IniXml.opcije.get("dbUser",           "N/A");
			dbPassword       = IniXml.opcije.get("dbPassword",       "N/A");
			dateFormat       = IniXml.opcije.get("dateFormat",    "dd/MM/yyyy");
			sNameOfPdf       = pdfDirectory+naziv_cjenika+".pdf";          
			try                                                            {
			String databaseDriverName                                      =
			dbDriver;                                                      
			Class.forName(databaseDriverName).newInstance();               
			con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);}
			catch (Exception sqle)                                         { 
			 sqle.printStackTrace();                                       
			 System.out.println(sqle.getMessage());}                       
			 // The closing handler uses this instance's con, the one opened just above, not the
			 // new frame's own connection.
			 frame = new  Mp30p01_2(args);
			 frame.addWindowListener(new WindowAdapter()                   {
			 public void windowClosing(WindowEvent e)                      {
			 try                                                           {
				  con.close();}
			 catch (Exception sqle)                                        { 
				  sqle.printStackTrace();
				  System.out.println(sqle.getMessage());}}});                                                   
			 // Fixed 600 by 250 size, centred by Fun.center before it is shown.
			 frame. setSize(600, 250); 
			 Fun.center(frame);
			 frame.setVisible(true);                     }	

		/**
		 * The first window built here already connects and loads the row but is never shown. It
		 * only runs main_1, which creates and displays the visible window.
		 */
		public static void main(String[] args) throws ParseException                 {
		Mp30p01_2 m=new Mp30p01_2(args);
		          m.main_1(args);                   }
    }
