/*
 * Shows the objects of one company and organisational unit, taken from the command-line arguments,
 * in a table read from tobjekt joined to partner names in tpartner. Users can narrow the list with
 * the filter fields and set a price type in two ways: per row by editing column 0, or for every
 * listed row at once with the group button. The constructor reads settings through IniXml, opens
 * the one JDBC connection that every query and update then shares, and builds the form. Loading
 * always goes through getFileStats. The group button first prepares the shared stmt and raises
 * flag_update, and getFileStats then calls azuriraj_slog for each row it reads. A cell edit goes
 * from Cell_0_Editor.stopCellEditing to azur_sprem, which writes it before the table keeps it.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Fu02p07 extends MyJFrame {

	/**
	 * Name of the help PDF, without extension, that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Fu02p04";

	public String helpDirectory=""; 
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Single connection opened in the constructor and used by every query and update here; the
	 * exit button and window closing close it.
	 */
	public Connection con;
	public int wbrojac=0;
	/**
	 * Status line under the table; Cell_0_Editor writes the result of each cell save into it.
	 */
	protected JLabel      poruka;
	/**
	 * Error text set by azur_sprem and azuriraj_slog and shown by stopCellEditing; stopCellEditing
	 * clears it before each save.
	 */
	public String         werrmsg = "";
	public String         sql_where  = "";
	/**
	 * w_poduzece (args[0]) and w_trgovina (args[3]) are bound as poduzece and oj in every query
	 * and update below.
	 */
	public String         w_poduzece = "0";
    public String         w_nivo = "0";
	public String         w_skladiste = "0";
	public String         w_trgovina = "0";
	public String         w_godina = "0";
	public String         w_status = "0";
	public String         w_operater = "";
	private int           i_sifopc=0; 
	private int           i_sifpart=0;

	Fu02p07 f1;
	JTable jt;
	JFormattedTextField w_sifopc;
	Topcine_Combo Csifopc;
	JFormattedTextField  w_sifpart;
	Tpartner_Combo Csifpart;
	JFormattedTextField w_mjesto; 
	JFormattedTextField w_ulica; 
	JFormattedTextField w_tipod; 
	JFormattedTextField w_tipdo; 
	JFormattedTextField w_tipnovi;
	
	Vector vnames;
	/**
	 * _model is empty until the first refresh or group update installs it as the table's model in
	 * place of the one the JTable constructor made.
	 */
	@SuppressWarnings("serial")
	DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Shared update statement, prepared by the group button with parameters 2 and 3 bound;
	 * azuriraj_slog binds only parameters 1, 4 and 5, so it depends on that preparation.
	 */
	PreparedStatement stmt = null;
	/**
	 * True only while the group button's reload runs, which makes getFileStats update each row it
	 * reads; it is reset to false right after.
	 */
	boolean flag_update = false;

	/**
	 * args must hold at least seven values; with fewer, the array access throws
	 * ArrayIndexOutOfBoundsException before any window exists, and main catches it.
	 */
	public  Fu02p07(String[] args) 
	{
		
		//INICIJALIZACIJA PODATAKA

		super.setTitle("Ažuriranje tipa cijene za objekte");
		
		f1 = this;

		// PARAMETRI MJESTA
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// A failure here is only printed; each get below passes "N/A" as its fallback.
		try {IniXml.IniXml();}
		  catch (Exception ep){ep.printStackTrace();} 
  		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
  		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
  		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
  		dbDriver = IniXml.opcije.get("dbDriver","N/A");
  		dbUrl = IniXml.opcije.get("dbUrl","N/A");
  		dbUser = IniXml.opcije.get("dbUser","N/A");
  		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		

 		try 
 		{
			String databaseDriverName = dbDriver;
			// Loads the configured driver class before DriverManager is asked for the connection;
			// on any failure con stays unset and only the stack trace is printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the shared connection when the window is closed from its title bar; errors on
		// close are ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});
				
		// Digit-only patterns with no grouping separator, so codes show as 1234 rather than 1,234.
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		
		// A mask of 40 '*' accepts any character in each position; MaskFormatter pads unused
		// positions with spaces, which is why every read of these fields is trimmed.
		MaskFormatter f_naziv = null;
        try {f_naziv = new MaskFormatter("****************************************");} 
        catch (Exception e) { e.printStackTrace();}
	
		w_sifopc = new JFormattedTextField(f_sifra4);
		w_sifpart = new JFormattedTextField(f_sifra6);
		w_mjesto = new JFormattedTextField(f_naziv);
		w_ulica = new JFormattedTextField(f_naziv);
		w_tipod = new JFormattedTextField(f_naziv);
		w_tipdo = new JFormattedTextField(f_naziv);
		w_tipnovi = new JFormattedTextField(f_naziv);
		
		Csifopc = new  Topcine_Combo(w_sifopc,15); 
		Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece); 

		//labele
		JLabel l_sifopc = new JLabel  ("Šifra općine");   
		JLabel l_sifpart = new JLabel ("Šifra partnera"); 
		JLabel l_mjesto = new JLabel ("Mjesto");
		JLabel l_ulica = new JLabel ("Ulica");
		JLabel l_tipod = new JLabel ("Od tipa cijene");
		JLabel l_tipdo = new JLabel ("Do tipa cijene");
		JLabel l_tipnovi = new JLabel ("Zbirni tip");
		
		l_sifopc.setLabelFor (w_sifopc);
		l_sifpart.setLabelFor(w_sifpart);
		l_mjesto.setLabelFor(w_mjesto);
		l_ulica.setLabelFor(w_ulica);
		l_tipod.setLabelFor(w_tipod);
		l_tipdo.setLabelFor(w_tipdo);
		l_tipnovi.setLabelFor(w_tipnovi);
		
		w_sifopc.setToolTipText("Šifra općine");
		w_sifpart.setToolTipText("Šifra partnera");
		w_mjesto.setToolTipText("Naziv mjesta (ili dio naziva)");
		w_ulica.setToolTipText("Naziv ulice (ili dio naziva)");

		w_sifopc.setColumns(3);
		w_sifpart.setColumns(6);
		w_mjesto.setColumns(20);
		w_ulica.setColumns(20);
		w_tipod.setColumns(3);
		w_tipdo.setColumns(3);
		w_tipnovi.setColumns(3);
		

        JPanel textControlsPane = new JPanel();
		
	
	 
	  // First load, run before any filter is typed, so the street, place and price-type conditions
	  // are left out of the query.
	  Vector stats = getFileStats();
 
	  // Thirteen headings in the same order as the thirteen values getFileStats puts in each row;
	  // "\n" splits a heading over lines under MultiLineHeaderRenderer.
	  vnames = new Vector(); // Vector to hold column names
	  vnames.add("Tip cijene novi");
	  vnames.add("Tip cijene stari");
	  vnames.add("Redni\nbroj"); 
	  vnames.add("Površina");   
	  vnames.add("Naziv\nobjekta ");
	  vnames.add("Ulica");
	  vnames.add("Šifra");
	  vnames.add("Naziv\npartnera");
	  vnames.add("Mjesto");
	  vnames.add("Šifra\nopćine");
	  vnames.add("Početak\nvaženja");
	  vnames.add("Tip\ncijene");
	  vnames.add("Opis");
	  
	  jt = new JTable(stats, vnames){ 
	  // kolona 0 se moze editirati samo ako je stari tip cijene > 0
     public boolean isCellEditable(int rowIndex, int mColIndex) {
    	 // Column 0 is editable only when column 1 (tipcije_old) converts through Fun.Str2Int to
    	 // more than zero; if reading or converting throws, the cell stays read-only.
    	 boolean isEd = false;
         try {int value = Fun.Str2Int(jt.getValueAt(rowIndex,1).toString());
         if(mColIndex == 0 && value > 0) isEd = true;
        }
         catch (Exception e){}
         return isEd;
     }
	 };
	  // Enter moves to the cell in the next row in all three input maps, so confirming an edit
	  // steps down the list.
	  jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
	        .put(KeyStroke.getKeyStroke("ENTER"), "selectNextRowCell");
	  jt.getInputMap(JComponent.WHEN_FOCUSED)
      .put(KeyStroke.getKeyStroke("ENTER"), "selectNextRowCell");
	  jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
      .put(KeyStroke.getKeyStroke("ENTER"), "selectNextRowCell");
	  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	  jt.setColumnSelectionAllowed(false);
	  JScrollPane jsp = new JScrollPane(jt);
	  
	 //da pozavrti sve ove naslove nazive kolona
	  set_table_property();
	    
	  JButton JB_group_upd = new JButton(Fun.Convert("Grupno ažuriranje"));
	  JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
	  JB_refres.setMnemonic('O');
	  
	  JButton JB_izlaz = new JButton("Izlaz");
	  JB_izlaz.setMnemonic('I');
	 
	  JButton JB_help = new JButton(Fun.Convert("Pomo}"));
	  JB_help.setMnemonic('P');


	    JB_refres.addActionListener(
				new ActionListener()
						  {
						  public void actionPerformed(ActionEvent event)
						  	{
							  // setModel rebuilds the columns when it swaps jt from its first
							  // model to _model, dropping widths, renderers and the column 0
							  // editor, so set_table_property runs again after it. Once _model is
							  // installed, setDataVector rebuilds the columns itself and the later
							  // setModel calls change nothing.
							  Vector refresh = getFileStats();
							  _model.setDataVector(refresh, vnames);
							  set_table_property();
							  // da nanovo pridruzi modelu tabelu. nekad zna to sluziti
							  jt.setModel(_model);
							  set_table_property();
							  jt.setModel(_model);
							}		  
                            } );     

	    JB_group_upd.addActionListener(
				new ActionListener()
						  {
						  public void actionPerformed(ActionEvent event)
						  	{
							  try {
							   // Prepares the shared stmt with company and unit bound; the loop in
							   // getFileStats fills price type, partner and object number for each
							   // row.
							   stmt = con.prepareStatement("update tobjekt set "
	      			                 + "  tipcije = ? "
						             + "where poduzece = ?   and "
						             + "oj       = ?   and "
						             + "sifpart  = ? " + "   and "
						             + "brojobj  = ? ");
							   stmt.setInt(2, Fun.Str2Int(w_poduzece));
							   stmt.setInt(3, Fun.Str2Int(w_trgovina));
							  }
							  catch (SQLException e) { e.printStackTrace(); }
							  // Group update runs only when the new type field holds something
							  // after trimming; with it blank, the click just reloads the list.
							  flag_update = w_tipnovi.getText().trim().length() > 0;
							  // Reloads with the current filters; because flag_update is set,
							  // every row this query returns gets tipnovi through azuriraj_slog.
							  Vector refresh = getFileStats();
							  _model.setDataVector(refresh, vnames);
							  set_table_property();
							  // da nanovo pridruzi modelu tabelu. nekad zna to sluziti
							  jt.setModel(_model);
							  set_table_property();
							  jt.setModel(_model);
							  // Cleared so later refreshes only read.
							  flag_update = false;
							}		  
                            } );     

		 JB_izlaz.addActionListener(
				  new ActionListener()
						  {
						  public void actionPerformed(ActionEvent e)
						  {
						  // Hides the frame, closes the shared connection ignoring errors, then
						  // releases the window.
						  setVisible(false);
						  try { con.close(); } catch (Exception e1) { }
						  dispose();
						  }
						  } );

		 JB_help.addActionListener(
				  new ActionListener()
						  {
						  public void actionPerformed(ActionEvent event)
						  	{
                            // Builds a one-element command from helpDirectory and w_prghelp, e.g.
                            // helpDirectory "C:/help" gives "C:/help/Fu02p04.pdf", and hands it to
                            // Fun.run.
                            String [] command = {helpDirectory + "/" + w_prghelp +".pdf"};
							try {
								Fun.run(command);
							} catch (Exception e) {
								e.printStackTrace();
							}
						  }	  
                            } );     
  

	  
	//poruka
    poruka = new JLabel(" ");
	// Red, centred and borderless by default; stopCellEditing switches it to dark green before a
	// save and dark red on a failure.
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder (0, 0, 0, 0));
	addWindowListener(new WindowAdapter(){
		   public void windowClosing(WindowEvent e) {
		   }
	 });
	
	 JPanel por = new JPanel();
	 por.setLayout(new GridLayout());
	 por.add(poruka);
	 por.setPreferredSize(new Dimension(590,20));
	  
	 
	 
	// Fifty placement rules for XmFormLayout, each "component.edge=other.edge±offset"; the
	// component names must match the names passed to textControlsPane.add below, and adding a rule
	// means enlarging the array.
	String []b = new String[50];

	b[0]="l_sifopc.top=form.top+20"; 
    b[1]="l_sifopc.left=form.left+20";
	b[2]="w_sifopc.vcenter=l_sifopc.vcenter";
	b[3]="w_sifopc.left=w_sifpart.left";
	b[4]="Csifopc.vcenter=l_sifopc.vcenter";
	b[5]="Csifopc.left=Csifpart.left";
	b[6]="Csifopc.right=form.right-20";

	b[7]="l_sifpart.top=l_sifopc.bottom+10";
	b[8]="l_sifpart.left=l_sifopc.left";
    b[9]="w_sifpart.vcenter=l_sifpart.vcenter"; 
    b[10]="w_sifpart.left=l_sifpart.right+8";
    b[11]="Csifpart.vcenter=l_sifpart.vcenter"; 
    b[12]="Csifpart.left=w_sifpart.right+8";
    b[13]="Csifpart.right=form.right-20";
    
	b[14]="l_mjesto.top=l_sifpart.bottom+10";
	b[15]="l_mjesto.left=l_sifopc.left";
    b[16]="w_mjesto.vcenter=l_mjesto.vcenter"; 
    b[17]="w_mjesto.left=w_sifopc.left";

	b[18]="l_ulica.top=l_mjesto.bottom+10";
	b[19]="l_ulica.left=l_sifopc.left";
    b[20]="w_ulica.vcenter=l_ulica.vcenter"; 
    b[21]="w_ulica.left=w_sifopc.left";

    b[22]="l_tipod.top=l_ulica.bottom+10";
	b[23]="l_tipod.left=l_sifopc.left";
	b[24]="w_tipod.vcenter=l_tipdo.vcenter"; 
    b[25]="w_tipod.left=w_sifopc.left";

	b[26]="l_tipdo.top=l_ulica.bottom+10";
	b[27]="l_tipdo.left=w_tipod.right+20";
	b[28]="w_tipdo.vcenter=l_tipdo.vcenter"; 
    b[29]="w_tipdo.left=l_tipdo.right+20";
    
    b[30]="l_tipnovi.top=l_tipdo.top";
	// Puts the collective type 250 px right of the "Do tipa cijene" label on the same row, with
	// the group button 20 px after its field.
	b[31]="l_tipnovi.left=l_tipdo.right+250";
	b[32]="w_tipnovi.top=w_tipdo.top"; 
    b[33]="w_tipnovi.left=l_tipnovi.right+20";
    
    b[34]="JB_group_upd.left=w_tipnovi.right+20";
	b[35]="JB_group_upd.top=w_tipnovi.top";
    
	b[36]="jsp.top=l_tipod.bottom+12";
	b[37]="jsp.left=form.left";
    b[38]="jsp.right=form.right";
  
    b[39]="jsp.bottom=por.top-4";

    b[40]="por.bottom=JB_izlaz.top-4";
    b[41]="por.hcenter=form.hcenter";
  	
	b[42]="JB_izlaz.bottom=form.bottom-8";
	b[43]="JB_izlaz.hcenter=form.hcenter";
	b[44]="JB_refres.bottom=JB_izlaz.bottom";
	b[45]="JB_refres.top=JB_izlaz.top"; 
	b[46]="JB_refres.right=JB_izlaz.left-8"; 
	b[47]="JB_help.bottom=JB_izlaz.bottom";
	b[48]="JB_help.top=JB_izlaz.top"; 
	b[49]="JB_help.left=JB_izlaz.right+8"; 

	
	// The layout gets the rules at construction and the components by name as they are added.
	XmFormLayout mfm   = new XmFormLayout(b);
    textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension(590, 300));
	
	textControlsPane.add("l_sifopc", l_sifopc);
	textControlsPane.add("w_sifopc", w_sifopc);
	textControlsPane.add("Csifopc",Csifopc); 
	textControlsPane.add("l_sifpart", l_sifpart);
	textControlsPane.add("w_sifpart", w_sifpart);
	textControlsPane.add("Csifpart",Csifpart);
	textControlsPane.add("l_mjesto", l_mjesto);
	textControlsPane.add("w_mjesto", w_mjesto);
	textControlsPane.add("l_ulica", l_ulica);
	textControlsPane.add("w_ulica", w_ulica);
	textControlsPane.add("l_tipod", l_tipod);
	textControlsPane.add("w_tipod", w_tipod);
	textControlsPane.add("l_tipdo", l_tipdo);
	textControlsPane.add("w_tipdo", w_tipdo);
	textControlsPane.add("l_tipnovi", l_tipnovi);
	textControlsPane.add("w_tipnovi", w_tipnovi);
	textControlsPane.add("jsp", jsp);
	textControlsPane.add("por", por);
	textControlsPane.add("JB_group_upd", JB_group_upd);
	textControlsPane.add("JB_refres", JB_refres);
	textControlsPane.add("JB_izlaz", JB_izlaz);
	textControlsPane.add("JB_help", JB_help);
    
    setContentPane(textControlsPane);
    setSize(800, 600);

    Fun.center(this);

  }
	
 /**
  * Formats a cell value as dd.MM.yyyy, right-aligned; a null value shows as empty text, and a null
  * formatter falls back to the default date format.
  */
 class DateRenderer extends DefaultTableCellRenderer {
   // Date formatter
   DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy"); 
   public DateRenderer() { super(); }

   public void setValue(Object value) {
	 if (formatter==null) {
       formatter = DateFormat.getDateInstance();
	   this.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	 }
	   this.setText((value == null) ? "" : formatter.format(value));
	   this.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	   }
  } 
	
/**
 * Builds the SELECT from the filter fields, runs it and returns one 13-value Vector per object, in
 * vnames order. On any exception it prints the error and returns null, which setDataVector turns
 * into an empty table.
 */
private Vector getFileStats() 
	{
		Statement st = null;
		ResultSet rs = null;
		try 
		{
			// A parsed value of 0 means no filter on that code.
			i_sifopc = Fun.Str2Int(w_sifopc.getText());
			i_sifpart = Fun.Str2Int(w_sifpart.getText());
			// All text filters are trimmed because the masked fields carry space padding.
			String ulica = w_ulica.getText().trim();
			String mjesto = w_mjesto.getText().trim();
			String tipod = w_tipod.getText().trim();
			String tipdo = w_tipdo.getText().trim();
			String tipnovi= w_tipnovi.getText().trim();
			String strsql = 
			  "select t1.spremnik,        "
					+ "t1.brojobj ,        "
					+ "t1.m2      ,        "
					+ "t1.naziv   ,        "
					+ "t1.ulica   ,        "
					+ "t1.sifpart ,        "
					+ "t2.nazpart1,        "
					+ "t1.mjesto  ,        "
					+ "t1.sifopc  ,        "
					+ "t1.od      ,        "
					+ "t1.tipcije ,        "
					+ "t1.tipcije_old ,        "
					+ "t1.opis        "
					+ "from tobjekt t1 "
					+ "left join tpartner t2 on "
					+ "      t2.poduzece = t1.poduzece and "
					+ "      t2.sifpart  = t1.sifpart  "
			        + "where t1.poduzece = ?   and "
			        + "t1.oj       = ?   and "
			        + "t1.ddo is null";
					
			// vrijednosti upisane u filter polja idu kao parametri upita
			Vector params = new Vector();

			// Numeric codes are appended straight into the SQL; the two fixed placeholders for
			// company and unit stay as parameters 1 and 2.
			if (i_sifopc != 0)     strsql += " and t1.sifopc = " + i_sifopc;
			if (i_sifpart != 0)    strsql += " and t1.sifpart = " + i_sifpart;
			// Street and place match as case-insensitive substrings: "ilica" is bound as "%ILICA%"
			// against upper(t1.ulica).
			if (ulica.compareTo("")!=0)  { strsql += " and upper(t1.ulica) like ?"; params.add("%" + ulica.toUpperCase() + "%"); }
			if (mjesto.compareTo("")!=0)  { strsql += " and upper(t1.mjesto) like ?"; params.add("%" + mjesto.toUpperCase() + "%"); }
			// The range applies only when "Od" is filled and binds both ends as strings. Example:
			// street "ilica", from "1", to "5" give params ["%ILICA%","1","5"], bound at 3, 4 and
			// 5.
			if (tipod.compareTo("")!=0)  { strsql += " and t1.tipcije between ? and ?"; params.add(tipod); params.add(tipdo); }
			
			// Sorting by municipality, place, street, partner and object number keeps one
			// partner's objects together.
			strsql += " order by  t1.sifopc,   t1.mjesto,   t1.ulica,    t1.sifpart,  t1.brojobj  ";
         
			PreparedStatement pst = con.prepareStatement(strsql);
			st = pst;
			// Company and unit occupy placeholders 1 and 2, so the collected filter values start
			// at index 3.
			pst.setInt(1, Fun.Str2Int(w_poduzece));
			pst.setInt(2, Fun.Str2Int(w_trgovina));
			for (int i = 0; i < params.size(); i++) pst.setString(i + 3, params.get(i).toString());
			rs = pst.executeQuery();
			// Each row is a new Vector so the table model owns an independent list per object.
			Vector results = new Vector(); Vector  red = null;
			while (rs.next())
			{
				red = new Vector();  
				// tipcije fills both column 0, the editable new type, and column 11; column 1
				// holds tipcije_old, which decides editability.
				red.add(Fun.myGetString(rs,"tipcije").trim()); 
				red.add(Fun.myGetString(rs,"tipcije_old").trim());  
				red.add(new Integer(Fun.myGetInt(rs,"brojobj"))); 
			    red.add(new Double(Fun.myGetDouble(rs,"m2"))); 
				red.add(Fun.myGetString(rs,"naziv").trim()); 
				red.add(Fun.myGetString(rs,"ulica").trim()); 
				red.add(new Integer(Fun.myGetInt(rs,"sifpart")));
				red.add(Fun.myGetString(rs,"nazpart1").trim()); 
				red.add(Fun.myGetString(rs,"mjesto").trim()); 
				red.add(new Integer(Fun.myGetInt(rs,"sifopc")));    
				// The start date goes in as text from Fun.FormatDate.
				red.add(Fun.FormatDate(rs.getDate("od"))); 
				red.add(Fun.myGetString(rs,"tipcije").trim());  
				red.add(Fun.myGetString(rs,"opis").trim());  
				results.add(red);
				// The row was added to results before this update, so the table shows tipcije as
				// read by the query; stmt must already hold parameters 2 and 3 from the group
				// button.
				if(flag_update) azuriraj_slog(Fun.myGetInt(rs, "sifpart"), Fun.myGetInt(rs, "brojobj"), tipnovi);
			}
			// On success both are closed here; the finally block closes them again and ignores any
			// error.
			rs.close(); st.close();
			return results;    
		  } 
		catch (Exception sqle) 
		  {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return null;
		  } 
		  finally 
		  {
			// On failure this closes whatever was opened; an exception from an unset rs or st is
			// swallowed.
			try { rs.close(); } catch (Exception e) {}
			try { st.close(); } catch (Exception e) {}
		  }
	}
	/**
	 * Reloads the list with the current filters without updating; it applies set_table_property
	 * once, before setModel.
	 */
	public void pomrefresh() 
	{
	  Vector refresh = getFileStats();
	  _model.setDataVector(refresh, vnames);
	  set_table_property();
	  // da nanovo pridruzi modelu tabelu. nekad zna to sluziti
	  jt.setModel(_model);
	}
	/**
	 * Styles whatever columns jt currently has and needs all 13 of them, because getColumn(12)
	 * throws otherwise; it must run again after every column rebuild.
	 */
	@SuppressWarnings({ "unchecked", "serial" })
	private void set_table_property() { 
		
		  Font pomfont = new Font("Dialog", Font.BOLD, 10);
		  jt.getTableHeader().setFont(pomfont);
		  // A single header renderer instance is shared by all columns to draw the multi-line
		  // headings.
		  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		  // da pozavrti sve ove naslove nazive kolona
		  for (Enumeration columns = jt.getColumnModel().getColumns(); columns.hasMoreElements();) ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		  // Preferred widths in pixels, kept because auto-resize is off and the table scrolls
		  // horizontally instead.
		  jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		  jt.getColumnModel().getColumn(1).setPreferredWidth(100);
		  jt.getColumnModel().getColumn(2).setPreferredWidth(40);
	 	  jt.getColumnModel().getColumn(3).setPreferredWidth(50);
		  jt.getColumnModel().getColumn(4).setPreferredWidth(120);
		  jt.getColumnModel().getColumn(5).setPreferredWidth(140);
		  jt.getColumnModel().getColumn(6).setPreferredWidth( 50);
		  jt.getColumnModel().getColumn(7).setPreferredWidth(200);
		  jt.getColumnModel().getColumn(8).setPreferredWidth(100);
		  jt.getColumnModel().getColumn(9).setPreferredWidth( 60);
		  jt.getColumnModel().getColumn(10).setPreferredWidth(100);
		  jt.getColumnModel().getColumn(11).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(12).setPreferredWidth(200);
 		
		  //  kolone da poravna 
		  DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
		  // All three renderers are set to CENTER, so every column here is centred whichever
		  // variable it receives.
		  renderer_right.setHorizontalAlignment(SwingConstants.CENTER);
		  
		  DefaultTableCellRenderer renderer_left  = new DefaultTableCellRenderer();
		  renderer_left.setHorizontalAlignment(SwingConstants.CENTER);

	      // poravnaj na sredinu
		  DefaultTableCellRenderer renderer_center  = new DefaultTableCellRenderer();	  
		  renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		  // Column 0 gets a new Cell_0_Editor, so edits there save to the database before the
		  // table keeps them.
		  TableColumn namecol = jt.getColumnModel().getColumn(0); // novi tip cijene
		  namecol.setCellRenderer(renderer_left);
		  // A fresh editor instance is made on each styling pass.
		  namecol.setCellEditor(new Cell_0_Editor());

		  namecol = jt.getColumnModel().getColumn(1); // stari tip cijene
		  namecol.setCellRenderer(renderer_right);

		  namecol = jt.getColumnModel().getColumn(2); // redni broj objekta
		  namecol.setCellRenderer(renderer_right);

		  namecol = jt.getColumnModel().getColumn(3);
		  namecol.setCellRenderer(renderer_left);
								
		  namecol = jt.getColumnModel().getColumn(4);
		  namecol.setCellRenderer(renderer_left);
		  
		  namecol = jt.getColumnModel().getColumn(5);
		  namecol.setCellRenderer(renderer_right);
		  
		  namecol = jt.getColumnModel().getColumn(6);
		  namecol.setCellRenderer(renderer_left);

		  namecol = jt.getColumnModel().getColumn(7);
		  namecol.setCellRenderer(renderer_left);
						  						   
		  namecol = jt.getColumnModel().getColumn(8);
		  namecol.setCellRenderer(renderer_right);
						  						   
		  namecol = jt.getColumnModel().getColumn(9);
		  namecol.setCellRenderer(renderer_center);
		  
		  namecol = jt.getColumnModel().getColumn(10); 
		  namecol.setCellRenderer(renderer_right); 

		  namecol = jt.getColumnModel().getColumn(11); 
		  namecol.setCellRenderer(renderer_left); 
		  
		  namecol = jt.getColumnModel().getColumn(12); 
		  namecol.setCellRenderer(renderer_left); 

		  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);		  
		  jt.setColumnSelectionAllowed(false);	  

		}  	
	/**
	 * Edits column 0 in a plain formatted field and refuses to finish the edit until azur_sprem
	 * has stored the value.
	 */
	public class Cell_0_Editor extends AbstractCellEditor implements TableCellEditor 
	{
  		/**
  		 * The one field instance is reused for every edited row.
  		 */
  		JComponent component = new JFormattedTextField();  
  	
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			
			Fun.registerEnter(component);

			// Shows the cell's current text, or empty for null, then selects it all so typing
			// replaces the old type.
			if (value != null) ((JFormattedTextField)component).setValue(new String(value.toString()));
	        else  ((JFormattedTextField)component).setValue(new String(""));
	     	 // selektiraj kompletan sadrzaj za editiranje
	  		((JFormattedTextField)component).setSelectionStart(0);
	  		((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());
	      	return component;
  		}

  		public JComponent getComponent() {
	     	return component;
   		}

  		/**
  		 * Returns the trimmed text; this is both what is saved to the database and what the table
  		 * stores.
  		 */
  		public Object getCellEditorValue() {
  			 return (new String(((JFormattedTextField)component).getText().trim()));
  		}

  		public boolean shouldSelectCell(EventObject event) {
	    	return true;
  		}

  		/**
  		 * Saves to the database first; only a successful save lets AbstractCellEditor end editing
  		 * and the table store the value.
  		 */
  		public boolean stopCellEditing() 
  		{
  			String s = (getCellEditorValue()).toString(); // uzmi novoupisanu vrijednost
  			// Partner code from column 6 and object number from column 2 of the row being edited
  			// identify the tobjekt record.
  			String part = jt.getValueAt(jt.getEditingRow(), 6).toString(); 
  			String obj = jt.getValueAt(jt.getEditingRow(), 2).toString(); 
		  
	        // Clears any earlier message and sets green so a success leaves an empty line.
	        werrmsg = ""; poruka.setText(werrmsg); poruka.setForeground(Color.green.darker());

	        // On failure, returning false keeps the editor open with the typed text and shows the
	        // reason in red.
	        if(!azur_sprem(part,obj,s))
	        { 
	             poruka.setForeground(Color.red.darker());
	        	 poruka.setText(werrmsg);
	       	     return false;
	        }
	      	
	        return super.stopCellEditing();
	    }
	  } 
	/**
	 * Writes one price type to the object of the given partner and object number in the current
	 * company and unit. It returns true only when at least one row changed; otherwise werrmsg
	 * holds a reason.
	 */
	public boolean azur_sprem(String part, String obj, String spremnik ) 
	  {
		boolean isOkay = false;
	      try 
	      {
		     // Uses its own local statement, separate from the shared stmt the group button
		     // prepares.
		     PreparedStatement stmt = con.prepareStatement("update tobjekt set "
	      			                 + "  tipcije = ? "
						             + "where poduzece = ?   and "
						             + "oj       = ?   and "
						             + "sifpart  = ?   and "
						             + "brojobj  = ?");
		     
		     // The value goes through Fun.safeSetString with 16 as its last argument; the other
		     // four are integer keys.
		     Fun.safeSetString(stmt, 1, spremnik.trim(), 16);
		     stmt.setInt(2, Fun.Str2Int(w_poduzece));
		     stmt.setInt(3, Fun.Str2Int(w_trgovina));
		     stmt.setInt(4, Fun.Str2Int(part));
		     stmt.setInt(5, Fun.Str2Int(obj));
		     System.out.println(stmt.toString());
		     // Zero updated rows means no record matched the keys, e.g. a deleted object; that is
		     // reported as not found.
		     int recs = (stmt.executeUpdate());
			 if(recs < 1) werrmsg = "Objekt nije pronađen???";
			 else isOkay = true;
		     stmt.close();
	      }
	      catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage()); werrmsg = sqle.getMessage();}
	      
	      // False either when no row matched or when an exception set werrmsg to its message.
	      return isOkay;
	  }

	// postavlja novi tip cijene objektu preko pripremljene naredbe stmt
	private boolean azuriraj_slog(int sifpart, int brojobj, String tipcije) 
	{
		// Gives the object one row's new price type through the shared stmt the group button
		// prepared; only parameters 1, 4 and 5 change per call.
		boolean isOkay = false;
	      try 
	      {
		     // Parameter 1 is the collective type, the same for every row in one group run.
		     Fun.safeSetString(stmt, 1, tipcije.trim(), 16);
		     stmt.setInt(4,sifpart);
		     stmt.setInt(5,brojobj);
		      System.out.println(stmt.toString());
		     // Zero updated rows sets the not-found text in werrmsg and returns false.
		     int recs = (stmt.executeUpdate());
			 if(recs < 1) werrmsg = "Objekt nije pronađen???";
			 else isOkay = true;
 	      }
	      catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); werrmsg = sqle.getMessage();}
	      return isOkay;
	}

	/**
	 * Starts the frame straight from the command line; any exception during construction is
	 * printed along with "Error in main".
	 */
	public static  void main(String[] args) 
	{
	  try 
	    {
		  // konstruktor -framea
		  Fu02p07 tf = new Fu02p07(args);
		  // napravi frame vidljivim
		  tf.setVisible(true);
		}
	     catch(Exception e) {e.printStackTrace(); System.out.println("Error in main");};
  
	} 

}
