/*
 * Runs a Swing window for entering or amending one invoice held in the tracun table, where every
 * line item is its own row carrying a copy of the header fields. The constructor opens a JDBC
 * connection and builds a header form above a fixed 100-row grid whose data lives in stats; stats
 * column 1 keeps the article code and columns 8–14 a copy of each row as last saved. Confirming a
 * row's RJ cell, or leaving an edited row, calls insert_all, which saves the header through
 * insert_glava and then the row through dodaj_stavku, each in its own transaction. With the tchk
 * flag set, FaktIra then rebuilds the matching tira totals.
 */
package hr.obradex.fu.fu05p01;

import hr.obradex.fu.fu06p01.Fu06p011;
import hr.obradex.fu.fu06p01.Fu06p041;
import hr.obradex.fu.fu06p01.Fu06p05;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.HcTableModel;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tfartikli_Search;
import hr.obradex.util.Torgjed_Search;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.GregorianCalendar;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Fu05p11_1 extends MyJFrame implements ActionListener {

	/**
	 * Program key for the tchk lookup in read_chk; changing it changes which flag row controls the
	 * tira transfer.
	 */
	public String w_prghelp="Fu05p11_1";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String dateFormat="";
	/**
	 * Single connection shared by every query in this window; opened in the constructor and closed
	 * by the windowClosed listener, so the frame must be disposed to release it.
	 */
	public Connection con;	
	public int wbrojac=0;
	protected JLabel poruka;
	/**
	 * Message text shared between the cell editors and the lookup helpers. Cell_1_Editor blanks it
	 * before resolving an article, and any non-blank value left by ctrl_art refuses the edit.
	 * ctrl_rj overwrites it with the unit name on success, which isCellEditable then shows in the
	 * message bar.
	 */
	public String werrmsg="     ";
	public String sql_where="";
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="";
	public String w_tip="";
	public String w_brodok_param="";
	private JTable jt;
	public int    i_tip=0;
	/**
	 * 0 while the invoice is unsaved; otherwise the invoice number, which the update statements
	 * and the FaktIra call use to pick the tracun rows.
	 */
	public int    i_brodok_param=0;
	/**
	 * Number chosen for a new invoice by citaj_broj, or the number of the loaded invoice;
	 * update_broj stores this value plus one as the next free number.
	 */
	public int    insert_brodok=0;
	/**
	 * Set when insert_glava has just inserted the header row, which already carries the current
	 * grid row. insert_all then skips dodaj_stavku for a changed row so it is not written twice,
	 * and resets the flag afterwards.
	 */
	public boolean dodao_glavu=false;
	/**
	 * Index of the grid row being edited and the row every editor and save routine reads from. It
	 * is -1 after Cell_1_Editor fails, which the OK button treats as no item entered.
	 */
	public int    w_y=0;
	/**
	 * 1 while a row is in edit. isCellEditable uses it to save the previous row when the user
	 * moves to another one, and Cell_6_Editor clears it once the row is stored.
	 */
	public int    w_editor=0;
	public int    w_editor1=0;
	/**
	 * Tax values written to the porez1 and porez2 columns. ctrl_art and GetArtPorez set them, and
	 * GetAllocSifart stores porez2 on new articles, so they must be set before a row is inserted.
	 */
	double        w_porez1=0;
	double        w_porez2=0;
	/**
	 * Scratch quantity and price shared by the editors and ctrl_art to recompute the amount cell.
	 */
	double        new_kolicina=0;
	double        new_cijena=0;
	/**
	 * Passed in by the caller and written to the mjeseci column of each new tracun row.
	 */
	int           xmjeseci=0;
	int           xtip=0;
	/**
	 * 100 × 15 backing data for the grid. Index 0 holds the row number and 1 the article code.
	 * Indices 8–14 hold the code, name, unit, quantity, price, amount and RJ as last saved or
	 * loaded; insert_all compares against them and the restore paths write them back into the
	 * cells.
	 */
	Object[][] stats;
	
	public JFormattedTextField   w_brodok;
	public JFormattedTextField   w_datum;
	public JFormattedTextField   w_sifpart;
	public Tpartner_Combo        Csifpart;
	public Torgjed_Search        w_rj;
	public JFormattedTextField   w_nazorgj;
	public JFormattedTextField   w_dvo;
	public JTextArea	         w_komentar;
	public JTextArea	         w_prevoznice;
	public JTextArea	         w_narudzbe;
	Fu05p11        parent;
	Fu05p11_1      f1;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public int    w_dali_ira=0;
	/**
	 * Seven column headings; their order fixes the view indices 0–6 used by every getValueAt and
	 * setValueAt in this class.
	 */
	String[] titles = { "Rbr", "Naziv proizvoda ili usluge", "JM", Fun.Convert("Koli~ina"), "Cijena", "Iznos", "RJ" };

	// Constructor of main frame
	public Fu05p11_1(String[] args,Fu05p11 prnt) 
	{

		// Set the frame characteristics
		super.setTitle(Fun.Convert("Fakture po `elji"));
        setSize(800, 560);
        f1=this;
        
    	parent=prnt;
    	// args must hold at least 11 entries in the order read here. Index 3 is trimmed because
    	// w_trgovina is compared with "200" as a string. Indices 9 and 10 must parse as integers,
    	// or the constructor throws.
    	w_poduzece     = args[0]; 
    	w_nivo         = args[1]; 
    	w_skladiste    = args[2]; 
    	w_trgovina     = args[3].trim();
    	w_godina       = args[4]; 
    	w_status       = args[5]; 
    	w_operater     = args[6];
    	w_tip          = args[7];
    	w_brodok_param = args[8];
    	xmjeseci = Integer.parseInt(args[9]);
    	xtip     = Integer.parseInt(args[10]);
    	// The window title depends on the type code. The same code chooses the print routine, the
    	// number series in citaj_broj and the najam flag.
    	if( w_tip.compareTo("1") == 0 )
    		setTitle(Fun.Convert("Fakture po `elji - Stanovni{tvo"));
    	if( w_tip.compareTo("2") == 0 )
    		setTitle(Fun.Convert("Fakture po `elji - Najam"));
    	if( w_tip.compareTo("5") == 0 )
    		setTitle(Fun.Convert("Fakture po `elji - Obrtnici"));
    	if( w_tip.compareTo("7") == 0 )
    		setTitle(Fun.Convert("Fakture po `elji - \u010cervar"));
    	if( w_tip.compareTo("6") == 0 )
    		setTitle(Fun.Convert("Fakture po `elji - Odmarali\u0161ta"));
//		Get directories & db driver
		try {
			// Loads the settings store; a failure is only printed. Each lookup below passes its
			// own default: "N/A", or a pattern for dateFormat.
			IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
				}
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory =IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath  =IniXml.opcije.get("acrobatpath","N/A");
		dbDriver     =IniXml.opcije.get("dbDriver","N/A");
		dbUrl        =IniXml.opcije.get("dbUrl","N/A");
		dbUser       =IniXml.opcije.get("dbUser","N/A");
		dbPassword   =IniXml.opcije.get("dbPassword","N/A");
		dateFormat   =IniXml.opcije.get("dateFormat","dd/MM/yyyy");		
		// Connect to the database
		try {
	        String databaseDriverName = dbDriver; 
	        // Loads the JDBC driver named in the settings before the connection is requested. On
	        // failure con stays null and the error is only printed.
	        Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			}
		// read the IRA transfer flag from tchk
		read_chk();
		// WindowListener closing the database connection

		addWindowListener(new WindowAdapter() 
		{
			// dispose() from the exit button triggers this, closing the shared connection.
			public void windowClosed(WindowEvent e) 
			{
			   try {
					con.close();
					} catch (Exception sqle) {
				    sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
					}
			}
		});

		// kune renders quantities and amounts with two decimals and kune4 prices with six. f_sifra
		// formats whole-number codes, and f_rj and f_dvo the RJ and the dvo day count.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat kune4= new DecimalFormat("##,###,##0.000000");
		DecimalFormat f_sifra = new DecimalFormat ("#####0");
		DecimalFormat f_rj = new DecimalFormat ("###0");
		DecimalFormat f_dvo = new DecimalFormat ("##0");

		// *** message bar definition ***

		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.green.darker());
        poruka.setPreferredSize(new java.awt.Dimension(790,16));	    
	    
//		*** constuctors of text components ***

		w_brodok      = new JFormattedTextField (f_sifra);
		// Parses and shows dates with the configured pattern; its value is the java.util.Date that
		// dodaj_glavu_fakture binds as datum.
		w_datum       = new JFormattedTextField (new SimpleDateFormat(this.dateFormat));
		w_sifpart     = new JFormattedTextField (f_sifra);
		// The partner and RJ search controls wrap the plain fields w_sifpart and w_nazorgj created
		// just above, so those fields must exist first.
		Csifpart      = new Tpartner_Combo(w_sifpart,15,w_poduzece);
		w_nazorgj     = new JFormattedTextField ();
		w_rj          = new Torgjed_Search(w_nazorgj,w_poduzece,"40");
		w_dvo         = new JFormattedTextField (f_dvo);
		w_komentar    = new JTextArea(3,50);
		w_prevoznice  = new JTextArea(3,50);
		w_narudzbe    = new JTextArea(3,50);
		w_komentar.setLineWrap(false);
		w_prevoznice.setLineWrap(false);
		w_narudzbe.setLineWrap(false);
		
//		*** constructors of labels ***

		JLabel	l_brodok      = new JLabel(Fun.Convert("Broj fakture"));
		JLabel	l_datum       = new JLabel(Fun.Convert("Datum fakture"));
		JLabel	l_sifpart     = new JLabel(Fun.Convert("[ifra kupca"));
		JLabel  l_rj          = new JLabel(Fun.Convert("RJ"));
		JLabel  l_dvo         = new JLabel(Fun.Convert("DVO"));
		JLabel  l_komentar    = new JLabel(Fun.Convert("Opis"));
		JLabel  l_prevoznice  = new JLabel(Fun.Convert("Broj prevoz."));
		JLabel  l_narudzbe    = new JLabel(Fun.Convert("Narud`ba br."));
		l_brodok        . setLabelFor(w_brodok);
		l_datum         . setLabelFor(w_datum);
		l_sifpart       . setLabelFor(w_sifpart);
		l_rj            . setLabelFor(w_rj);
		l_dvo           . setLabelFor(w_dvo);
		l_komentar      . setLabelFor(w_komentar);
		l_prevoznice    . setLabelFor(w_prevoznice);
		l_narudzbe      . setLabelFor(w_narudzbe);

//		*** tooltips ***
	
		w_brodok        . setToolTipText(Fun.Convert("Broj fakture"));
		w_datum         . setToolTipText(Fun.Convert("Datum fakture"));
		w_sifpart       . setToolTipText(Fun.Convert("[ifra kupca"));
		Csifpart        . setToolTipText(Fun.Convert("Tra`enje - utipkaj dio naziva i pritisni F9"));
		w_rj            . setToolTipText(Fun.Convert("Tra`enje - utipkaj dio naziva i pritisni F9"));
		w_nazorgj       . setToolTipText(Fun.Convert("Radna jedinica"));
		w_dvo           . setToolTipText(Fun.Convert("Rok pla}anja (u danima)"));
		w_komentar      . setToolTipText(Fun.Convert("Opis fakture"));
		w_prevoznice    . setToolTipText(Fun.Convert("Fakturirano po prevoznicama ..."));
		w_narudzbe      . setToolTipText(Fun.Convert("Na osnovu narud`be ..."));
		
//		*** column count and field protection ***

		w_brodok        . setColumns(6);
		w_datum         . setColumns(8);
		w_sifpart       . setColumns(6);
		w_rj            . setColumns(4);
		w_dvo           . setColumns(4);
		// Shows the RJ name only; the search control fills it and it is never typed into.
		w_nazorgj       . setEnabled(false);
		poruka          . setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
/*
 * 	Priprema forme
 */
		try{
			// A non-numeric type or invoice parameter falls back to 0. An i_brodok_param of 0
			// opens the window on a new, empty invoice.
			i_tip        =Integer.parseInt(w_tip);    
			}
			catch(Exception e){
				i_tip=0;
				}
		try{
			i_brodok_param=Integer.parseInt(w_brodok_param);    
			}
			catch(Exception e){
				i_brodok_param=0;
				}
		// When a number is passed in, the header is loaded now and the number and date fields are
		// locked. The items are loaded later, after the grid exists, because citaj_fakturu_stavke
		// writes into jt.
		if(i_brodok_param != 0){
			citaj_fakturu_glavu(i_brodok_param);
			w_brodok        .setEditable(false);
			w_brodok        .setEnabled(false);
			w_datum         .setEditable(false);
			w_datum         .setEnabled(false);
			insert_brodok=i_brodok_param;
			}
		// FocusListener loading an existing invoice by its number

		w_brodok.addFocusListener(new addFocusListener_w_brodok_FocusAdapter());

/*
 * 	Definicija forme
*/
    	String [] constraints = {
				 "l_brodok.top=form.top+10","l_brodok.left=form.left+20"
				,"w_brodok.vcenter=l_brodok.vcenter","w_brodok.left=l_brodok.right+8"
				,"l_datum.vcenter=l_brodok.vcenter","l_datum.right=w_datum.left-8"
				,"w_datum.vcenter=l_datum.vcenter","w_datum.right=form.right-20"
				,"l_sifpart.top=l_brodok.bottom+12","l_sifpart.left=l_brodok.left"
				,"w_sifpart.vcenter=l_sifpart.vcenter","w_sifpart.left=w_brodok.left"
				,"w_sifpart.right=w_brodok.right","Csifpart.vcenter=l_sifpart.vcenter"
				,"Csifpart.left=w_sifpart.right+8","Csifpart.right=l_datum.left-16"
				,"l_rj.top=l_sifpart.bottom+12","l_rj.left=l_brodok.left-12"
				,"w_rj.vcenter=l_rj.vcenter","w_rj.left=w_brodok.left","w_rj.right=w_brodok.right"
				,"w_nazorgj.vcenter=l_rj.vcenter","w_nazorgj.left=w_rj.right+8","w_nazorgj.right=Csifpart.right"
				,"l_dvo.vcenter=l_rj.vcenter","l_dvo.left=l_datum.left"
				,"w_dvo.vcenter=l_dvo.vcenter","w_dvo.left=w_datum.left","w_dvo.right=w_datum.right"
				,"l_komentar.top=l_rj.bottom+12","l_komentar.left=l_rj.left"
				,"w_komentar.top=l_komentar.top","w_komentar.left=w_brodok.left"
				,"w_komentar.right=w_datum.right","w_komentar.bottom=l_komentar.bottom+16"
				,"l_prevoznice.top=w_komentar.bottom+8","l_prevoznice.left=l_rj.left"
				,"w_prevoznice.top=l_prevoznice.top","w_prevoznice.left=w_brodok.left"
				,"w_prevoznice.right=w_datum.right","w_prevoznice.bottom=l_prevoznice.bottom+16"
				,"l_narudzbe.top=w_prevoznice.bottom+8","l_narudzbe.left=l_rj.left"
				,"w_narudzbe.top=l_narudzbe.top","w_narudzbe.left=w_brodok.left"
				,"w_narudzbe.right=w_datum.right","w_narudzbe.bottom=l_narudzbe.bottom+16"
				,"porpane.top=w_narudzbe.bottom+8","porpane.left=form.left","porpane.right=form.right"
				,"butpane.top=porpane.bottom+4","butpane.hcenter=form.hcenter"
				,"jsp.top=butpane.bottom+4","jsp.left=form.left","jsp.right=form.right","jsp.bottom=form.bottom"
			}; 

    	// Define JPANEL TEXT

		JPanel textControlsPane = new JPanel();
		BoxLayout box = new BoxLayout(textControlsPane, BoxLayout.Y_AXIS);
		textControlsPane.setLayout(box);
		// XmFormLayout replaces the BoxLayout set just before and places every child from the
		// constraints. Each constraint names a component by the string it is later added under, so
		// those names and the add calls must match.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new java.awt.Dimension(790,400));

		/*
		 * POR POJANE
		 * */
		JPanel porpane = new JPanel();
		BoxLayout porBox1 = new BoxLayout(porpane, BoxLayout.X_AXIS);
		porpane.setLayout(porBox1);
		porpane.add(poruka);
		porpane.setPreferredSize(new java.awt.Dimension(780,20));


		/*
		 * BUT PANE
		 * */
		JPanel butpane = new JPanel();
		BoxLayout leftBox1 = new BoxLayout(butpane, BoxLayout.X_AXIS);
		butpane.setLayout(leftBox1);
		
		JButton wok     = new JButton("OK");
		JButton wstampa = new JButton("\u0160tampa");
		JButton wcancel = new JButton(Fun.Convert("Obri{i"));
		JButton wexit   = new JButton("Izlaz");
		wok      . setMnemonic(KeyEvent.VK_O);
		wstampa  . setMnemonic(KeyEvent.VK_P);
		wcancel  . setMnemonic(KeyEvent.VK_B);
		wexit    . setMnemonic(KeyEvent.VK_I);

		butpane.add(wok);
		butpane.add(wstampa);
		butpane.add(wcancel);
		butpane.add(wexit);
		
		wok  . addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(ctrl_all()){
					// The OK button needs a valid header (ctrl_all) and, for a new invoice, a name
					// in the current row, because insert_glava inserts that row together with the
					// header. After a save the header is locked and the parent list refreshed.
					if(w_y < 0 || (i_brodok_param == 0 && jt.getValueAt(w_y, jt.convertColumnIndexToView(1)).toString().trim().length() == 0)) 
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Najprije unesi stavku"));
					}else{
						if(insert_glava()){
							protect_glava(false);
							if(parent!=null)parent.pomrefresh();
							}
						}
					}
			}
			}
			);

		wstampa  . addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent A){
				// The print routines take ten positional strings: company, level, warehouse, shop,
				// year, status and operator, then the invoice number twice and a type-specific
				// code in the last slot.
				String[] par={"","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Fu06p011";
				try{
					// Overwrites the value put into par[6] just above, so the operator is what
					// gets passed.
					par[6]=w_operater;
					par[7]=w_brodok.getText().trim();
					par[8]=w_brodok.getText().trim();
					// Types 5 and 1 print through Fu06p041 with codes "5" and "2". Types 7 and 6
					// print through Fu06p011 with "700" and "600". Type 2 or any other type prints
					// through Fu06p05 with "0".
					if(w_tip.compareTo("5")==0){
						par[9]=w_tip;
						Fu06p041.main(par);
						}
					else{
						if(w_tip.compareTo("1")==0){
							par[9]="2";
							Fu06p041.main(par);
							}
						else{
							if(w_tip.compareTo("2")==0){
								par[9]="0";
								Fu06p05.main(par);
								}
							else{
								if(w_tip.compareTo("7")==0){
									par[9]="700";
									Fu06p011.main(par);
								}
								else{
									if(w_tip.compareTo("6")==0){
										par[9]="600";
										Fu06p011.main(par);
									}
									else{
										par[9]="0";
										Fu06p05.main(par);
									}
								}
							}
						}
						}
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(" "));
						}
				catch(Exception ep){
					 ep.printStackTrace();
				}
			}
			}
			);

		wcancel  . addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
						// Resets the header and grid to a new invoice; rows already saved stay in
						// the database.
						clear_all();
					}
			});

		wexit  . addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
						// Hiding and disposing fires windowClosed, which closes the connection.
						setVisible(false);
    					dispose();
					}
			});

		// Fresh 100-row data. zs flags indices 0 and 2–7, one per heading, and leaves the article
		// code and the saved copy in 8–14 unflagged.
		this.stats = getFileStats();
		boolean[] zs = new boolean[15];
		zs[0]=true;
		zs[2]=true;
		zs[3]=true;
		zs[4]=true;
		zs[5]=true;
		zs[6]=true;
		zs[7]=true;
		HcTableModel htm=new HcTableModel(stats,titles,zs);
		// Decides whether a cell may be edited, and is also where saving a row is triggered.
		// First, an unlocked header must pass ctrl_all. Moving to another row while one is in edit
		// saves the old row through insert_all. Columns 0 and 5 are never editable, each column
		// needs the ones before it filled, and the previous row must already have an article code.
		jt = new JTable(htm) {
				public boolean isCellEditable(int rowIndex, int mColIndex) 
				{
				String art;
				int artp;
				int pl;

				// w_datum is editable only until the header is saved or loaded, so header
				// validation runs here only for an unsaved invoice.
				if(w_datum.isEditable() && !ctrl_all()) 
				{
					return false;
				}
				if(w_y != rowIndex && w_editor != 0)
				{
					w_editor = 0;
					// When w_y is -1 after a failed name edit, nothing is saved. If the save
					// fails, the old row gets its code and cells back from the saved copy and the
					// new cell stays closed.
					if(w_y != -1 && !insert_all())
					{
						stats[w_y][1]=stats[w_y][8];
						jt.setValueAt(stats[w_y][9],w_y,jt.convertColumnIndexToView(1));
						jt.setValueAt(stats[w_y][10],w_y,jt.convertColumnIndexToView(2));
						jt.setValueAt(stats[w_y][11],w_y,jt.convertColumnIndexToView(3));
						jt.setValueAt(stats[w_y][12],w_y,jt.convertColumnIndexToView(4));
						jt.setValueAt(stats[w_y][13],w_y,jt.convertColumnIndexToView(5));
						jt.setValueAt(stats[w_y][14],w_y,jt.convertColumnIndexToView(6));
						return false;
					}
				}
				if (mColIndex == 0) {
					return false;
				}
				// An empty name cell blocks the unit, quantity, price and RJ cells of the row.
				art=jt.getValueAt(rowIndex, jt.convertColumnIndexToView(1)).toString().trim();
				artp=0;
				try{
					artp=Integer.parseInt(art);
				}catch (Exception e){
				}
				if(mColIndex > 1 && artp == 0 && art.length() == 0) 
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Najprije unesi artikal ({ifru ili naziv)"));
					return false;
				}

				pl=jt.getValueAt(rowIndex, jt.convertColumnIndexToView(2)).toString().length();
				if(mColIndex > 2 && pl == 0) 
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi jedinicu mjere (npr. KOM, TUR, M3 ...)"));
					return false;
				}

				pl=jt.getValueAt(rowIndex, jt.convertColumnIndexToView(3)).toString().length();
				if(mColIndex > 3 && pl == 0) 
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi koli~inu"));
					return false;
				}

				pl=jt.getValueAt(rowIndex, jt.convertColumnIndexToView(4)).toString().length();
				if(mColIndex > 4 && pl == 0) 
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi cijenu"));
					return false;
				}

				// The amount column is always computed from quantity and price, never typed.
				if (mColIndex == 5) {
					return false;
				}

				// Rows must be filled in order. Clicking the third row (index 2) needs index 1 to
				// hold a non-zero article code; otherwise the message asks for item 2.
				if (rowIndex > 0 && (Integer)stats[rowIndex-1][1] == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));
					return false;
				}
				// Marks this row as the one in edit, so the next move to another row saves it.
				w_editor = 1;
				w_y = rowIndex;
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
				return true;
			}
   			 };

		// Enter runs selectNextColumnCell in every focus state, so pressing it in a cell steps on
		// to the next cell of the row.
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");  
		jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");  
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");  
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		// Typing on a cell hands focus to its editor component, so keystrokes go into the search
		// or number field.
		jt.setSurrendersFocusOnKeystroke(true);
		Font pomfont=new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);
	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	    Enumeration enumx = jt.getColumnModel().getColumns();
	    while (enumx.hasMoreElements()) {
	    	((TableColumn)enumx.nextElement()).setHeaderRenderer(h_renderer);
	    }
		// Preferred widths of the seven columns; with auto-resize off these widths hold and the
		// scroll pane scrolls sideways when needed.
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		jt.getColumnModel().getColumn(2).setPreferredWidth( 40);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth( 60);
		DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer();
		desnoba.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		DefaultTableCellRenderer levis = new DefaultTableCellRenderer();
		levis.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(desnoba);
		TableColumn naziv = jt.getColumnModel().getColumn(1);
		naziv.setCellRenderer(levis);
		TableColumn jedmj = jt.getColumnModel().getColumn(2);
		jedmj.setCellRenderer(levis);
		TableColumn kolicina = jt.getColumnModel().getColumn(3);
		// Quantity and amount show two decimals, price six, and RJ a whole number.
		kolicina.setCellRenderer (new DecimalRenderer(kune));
		TableColumn cijena = jt.getColumnModel().getColumn(4);
		cijena.setCellRenderer   (new DecimalRenderer(kune4));
		TableColumn iznos = jt.getColumnModel().getColumn(5);
		iznos.setCellRenderer    (new DecimalRenderer(kune));
		TableColumn radnaj = jt.getColumnModel().getColumn(6);
		radnaj.setCellRenderer   (new DecimalRenderer(f_rj));
		// For an existing invoice, row 0 becomes current and the grid is filled from the database;
		// for a new one clear_all resets everything.
		if(i_brodok_param != 0){
			w_y=0;
			citaj_fakturu_stavke(i_brodok_param);
			}
		else{
			clear_all();
			}
		// Columns 0 and 5 get no editor of their own, and isCellEditable never opens them.
		naziv.setCellEditor(new Cell_1_Editor());
		jedmj.setCellEditor(new Cell_2_Editor());
		kolicina.setCellEditor(new Cell_3_Editor());
		cijena.setCellEditor(new Cell_4_Editor());
		radnaj.setCellEditor(new Cell_6_Editor());

/*
 * 		Definicija jScrollPane panela
*/
        JPanel jsp = new JPanel();
        GridLayout splay = new GridLayout(1,1);
        jsp.setLayout(splay);
        jsp.setPreferredSize(new java.awt.Dimension(790, 200));
        JScrollPane js = new JScrollPane(jt);
        jsp.add(js);
        
		textControlsPane.add("l_brodok",l_brodok);
		textControlsPane.add("w_brodok",w_brodok);
		textControlsPane.add("l_datum",l_datum);
		textControlsPane.add("w_datum",w_datum);
		textControlsPane.add("l_sifpart",l_sifpart);
		textControlsPane.add("w_sifpart",w_sifpart);
		textControlsPane.add("Csifpart",Csifpart);
		textControlsPane.add("l_rj",l_rj);
		textControlsPane.add("w_rj",w_rj);
		textControlsPane.add("w_nazorgj",w_nazorgj);
		textControlsPane.add("l_dvo",l_dvo);
		textControlsPane.add("w_dvo",w_dvo);
		textControlsPane.add("l_komentar",l_komentar);
		textControlsPane.add("w_komentar",w_komentar);
		textControlsPane.add("l_prevoznice",l_prevoznice);
		textControlsPane.add("w_prevoznice",w_prevoznice);
		textControlsPane.add("l_narudzbe",l_narudzbe);
		textControlsPane.add("w_narudzbe",w_narudzbe);
        textControlsPane.add("porpane",porpane);
        textControlsPane.add("butpane",butpane);
        textControlsPane.add("jsp",jsp);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" "),BorderFactory.createEmptyBorder(1,1,1,1)));

/*
 * 		Definicija Content panela
*/
		setContentPane(textControlsPane);

        Fun.center(this);
        
	}

	/**
	 * Required by the ActionListener interface; the buttons use their own listeners, so this does
	 * nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Editor for the name column. The user types an article code or name into a Tfartikli_Search
	 * field. On commit ctrl_art resolves it, and the resolved code goes into stats column 1 while
	 * the cell keeps the text.
	 */
	@SuppressWarnings("serial")
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor
	{
		DecimalFormat f_sifra = new DecimalFormat ("#####0");
		/**
		 * Hidden field that receives the article code found by the search control or by ctrl_art.
		 */
		JFormattedTextField compsifra = new JFormattedTextField (f_sifra);
		JComponent component=null;
		int rowindex;
	
		public Cell_1_Editor(){
		}
			
		//Interface TableCellEditor implementation
		public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int rowIndex,int vColIndex) {
			rowindex=rowIndex;
			// A new search component is built for every edit and seeded with the row's current
			// code; the casts below require it to be a JFormattedTextField.
			component=new Tfartikli_Search(compsifra,w_poduzece,"1");
	        Fun.registerEnter(component);  
	        compsifra.setValue(stats[rowindex][1]);
			if (value != null) {
				((JFormattedTextField)component).setValue(new String(value.toString()));
			}
			else{
				((JFormattedTextField)component).setValue(new String());
			}
			((JComponent) component).putClientProperty("noautofocus", "true");
			return component;
		}
		//Interface TableCellEditor implementation
		public Object getCellEditorValue() {
			return (Object) new String(((JFormattedTextField)component).getText().trim());
		}
		//Interface CellEditor implementation
		public boolean shouldSelectCell(EventObject event) {
			return true;
		}
		//Interface CellEditor implementation
		public boolean stopCellEditing() {
			// An empty cell is refused and keeps the editor open.
			String s = (String) getCellEditorValue();
			if (s.compareTo("") == 0) {
				werrmsg=Fun.Convert("Unos sifre/naziva artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			else{
				w_y = jt.getEditingRow();
				werrmsg="          ";
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
			}
			try {
				int ppp=0;
				((JFormattedTextField)component).commitEdit();

				// ctrl_art fills in the unit, price and amount when it finds the article. A number
				// with no matching article sets werrmsg and refuses the edit. A name it does not
				// find leaves the code at 0, and the row is later saved with a newly allocated
				// code.
				if(ctrl_art(compsifra,(JFormattedTextField)component)){
					try{
						ppp=Integer.parseInt(compsifra.getText().trim());
					}catch (Exception e){
					}
				}		
	            if(werrmsg.trim().compareTo("") != 0) {
					return false;
				}
	            // Stores the resolved code against the row, or 0 for a new name. Any exception on
	            // the way sets w_y to -1 and refuses the edit.
	            stats[w_y][1]=new Integer(ppp);
			} catch (Exception e) {
				w_y=-1;
				return false;
			}
			return super.stopCellEditing();
		}
		}

	@SuppressWarnings("serial")
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor
	{
		/**
		 * A three-position mask in which each position accepts any character. If construction
		 * fails, f_jm stays null and the field has no mask.
		 */
		MaskFormatter f_jm=null;
		JComponent component=null;
		
		Cell_2_Editor(){
			try {
				f_jm = new MaskFormatter("***");
				}
				catch(Exception e){
					}
			component=new JFormattedTextField (f_jm);
			}
			
		//Interface TableCellEditor implementation
		public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int rowIndex,int vColIndex) {
            Fun.registerEnter(component);  
			if (value != null) {
				((JFormattedTextField)component).setValue(new String(value.toString()));
			}
			((JComponent) component).putClientProperty("noautofocus", "true");
			return component;
		}
		//Interface TableCellEditor implementation
		public Object getCellEditorValue() {
			return (Object) new String(((JFormattedTextField)component).getText().trim());
		}
		//Interface CellEditor implementation
		public boolean shouldSelectCell(EventObject event) {
			return true;
		}

		//Interface CellEditor implementation
		public boolean stopCellEditing() {
			String s = (String) getCellEditorValue();

			// An empty unit is refused; the mask is what limits it to three characters.
			if (s.compareTo("") == 0) {
				werrmsg=Fun.Convert("Ukucajte jedinicu mjere !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}

            werrmsg="          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			return super.stopCellEditing();
		}
		}

	@SuppressWarnings("serial")
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor
	{
		DecimalFormat f_kol = new DecimalFormat ("##,###,##0.00");
		JComponent component = new JFormattedTextField(f_kol);
			
		//Interface TableCellEditor implementation
		public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int rowIndex,int vColIndex) {
            Fun.registerEnter(component);  
			// Unboxes the cell's Double; a zero quantity opens as an empty field, so the user
			// types from scratch.
			if ((Double)value == 0.00) {
				((JFormattedTextField)component).setValue(null);
			}
			else{
				((JFormattedTextField)component).setValue(value);
			}
			((JComponent) component).putClientProperty("noautofocus", "true");
			return component;
		}
		//Interface CellEditor implementation
		public boolean shouldSelectCell(EventObject event) {
			return true;
		}
		//Interface TableCellEditor implementation
		public Object getCellEditorValue() {
			String ppp=((JTextField)component).getText();
			// MyDouble.parseDouble turns the typed text into the number stored in the cell.
			Double ppd=new Double(MyDouble.parseDouble(ppp));
			return (Object) ppd;
		}
		//Interface CellEditor implementation
		public boolean stopCellEditing() {
			// Writes the quantity to row w_y, which isCellEditable set to this row. It then
			// recomputes the amount from the row's current price, rounded to two places: 2.5 ×
			// 4.0000 gives 10.00.
			new_kolicina=(Double)getCellEditorValue();
			jt.setValueAt(new Double(new_kolicina),w_y,jt.convertColumnIndexToView(3));
			new_cijena=(Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(4));
			
			double iznos=new_kolicina * new_cijena;
			jt.setValueAt((Double)(new Double(Fun.round(iznos,2))),w_y,jt.convertColumnIndexToView(5));
			return super.stopCellEditing();
		}
		}

	@SuppressWarnings("serial")
	public class Cell_4_Editor extends AbstractCellEditor implements TableCellEditor
	{
		/**
		 * Prices are edited with four decimals, though the column renders six.
		 */
		DecimalFormat f_cij = new DecimalFormat ("##,###,##0.0000");
		JComponent component = new JFormattedTextField(f_cij);
			
		//Interface TableCellEditor implementation
		public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int rowIndex,int vColIndex) {
            Fun.registerEnter(component);  
			if ((Double)value == 0.0000) {
				((JFormattedTextField)component).setValue(null);
			}
			else{
				((JFormattedTextField)component).setValue(value);
			}
			((JComponent) component).putClientProperty("noautofocus", "true");
			return component;
		}
		//Interface CellEditor implementation
		public boolean shouldSelectCell(EventObject event) {
			return true;
		}
		//Interface TableCellEditor implementation
		public Object getCellEditorValue() {
			String ppp=((JTextField)component).getText();
			Double ppd=new Double(MyDouble.parseDouble(ppp));
			return (Object) ppd;
		}
		//Interface CellEditor implementation
		public boolean stopCellEditing() {
			// Mirror of the quantity editor: stores the price, then recomputes the amount from the
			// row's quantity, so 3 × 12.5 gives 37.50.
			new_cijena=(Double)getCellEditorValue();
			jt.setValueAt(new Double(new_cijena),w_y,jt.convertColumnIndexToView(4));
			new_kolicina=(Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(3));
			double iznos=new_kolicina * new_cijena;
			jt.setValueAt((Double)(new Double(Fun.round(iznos,2))),w_y,jt.convertColumnIndexToView(5));
			return super.stopCellEditing();
		}
		}

	/**
	 * Editor for the RJ column, and also the step that saves a row. After the unit is checked it
	 * calls insert_all and, on success, moves w_y on to the next row.
	 */
	public class Cell_6_Editor extends AbstractCellEditor implements TableCellEditor
	{
		JComponent component = null;
		public Cell_6_Editor()
		{
			component = new Torgjed_Search(w_poduzece,"40");
		}
		public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int rowIndex,int vColIndex) {
            Fun.registerEnter(component);  
			// A null cell value opens with the RJ from the header instead.
			if (value != null) {
				((JFormattedTextField)component).setValue(new Integer(value.toString().trim()));
			}
			else{
				((JFormattedTextField)component).setValue(new Integer(w_rj.getText().trim()));
			}
			((JComponent) component).putClientProperty("noautofocus", "true");
			return component;
		}
		public Object getCellEditorValue() {
			String s = ((JFormattedTextField)component).getText().trim();
			// Blank text comes back as an empty String so stopCellEditing can refuse it; anything
			// else is returned as an Integer.
			if (s.length() == 0) return s;
			return new Integer(s);
		}
		//Interface CellEditor implementation
		public boolean shouldSelectCell(EventObject event) {
			return true;
		}
		public boolean stopCellEditing() {
			String s = (String) getCellEditorValue().toString();
			// Blank or 0 is refused, and so is a code that GetNazivOJ cannot find at level "40".
			if (s.compareTo("") == 0 || s.compareTo("0") == 0) {
				werrmsg=Fun.Convert("Unesi RJ !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			else if(GetNazivOJ(w_poduzece,"40",s) == null){
					werrmsg=Fun.Convert("[ifra RJ ne postoji !");
					poruka.setForeground(Color.red);
					poruka.setText(werrmsg);
					return false;
			}
            werrmsg="          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			jt.setValueAt(new Integer(s), w_y, jt.convertColumnIndexToView(6));
			
			
			// Saves the header and the row. On failure the row gets its code and cells back from
			// the saved copy in columns 8–14, and the editor stays open.
			if(!insert_all()){
				stats[w_y][1]=stats[w_y][8];
				jt.setValueAt(stats[w_y][9],w_y,jt.convertColumnIndexToView(1));
				jt.setValueAt(stats[w_y][10],w_y,jt.convertColumnIndexToView(2));
				jt.setValueAt(stats[w_y][11],w_y,jt.convertColumnIndexToView(3));
				jt.setValueAt(stats[w_y][12],w_y,jt.convertColumnIndexToView(4));
				jt.setValueAt(stats[w_y][13],w_y,jt.convertColumnIndexToView(5));
				jt.setValueAt(stats[w_y][14],w_y,jt.convertColumnIndexToView(6));
				return false;
				}
			
			// The next row becomes current and no row is in edit, so isCellEditable will not save
			// this row again on the next move.
			w_y++;
			w_editor=0;
			return super.stopCellEditing();
		}
		}

	// *****************************************************************
	// 	Subclass for Tabele that formats the cell data for a numeric column
	// *****************************************************************

	class DecimalRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Right-aligned renderer for numbers. setValue formats Double and Integer values with this
		 * pattern and shows an empty cell for null.
		 */
		DecimalFormat formatter;

		DecimalRenderer(String pattern)
		{
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter)
		{
			this.formatter = formatter;
			setHorizontalAlignment(RIGHT);
		}

		public void setValue(Object value)
		{
			try{
				if (value == null) {
					setText("");
					}
				else{
					 if (value instanceof Double) {
						 setText(formatter.format(((Double)value).doubleValue()));
					 }
					 if (value instanceof Integer) {
						 setText(formatter.format(((Integer)value).intValue()));
					 }
				}
			}
			catch(Exception e){
				// If formatting throws, the cell shows "00".
				setText("00");
			}
		}
	}

	// *****************************************************************
	// 	Subclass for Tabele that formats the cell data for a date column
	// *****************************************************************

	class DateRenderer extends DefaultTableCellRenderer 
	{
		/**
		 * Formats dates with the configured dateFormat, falling back to the default date format
		 * when the formatter is null; Strings are shown as given.
		 */
		DateFormat formatter;

		public DateRenderer(){
			formatter = new SimpleDateFormat(dateFormat);
		}

		public void setValue(Object value) 
		{
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
			}
			setHorizontalAlignment(RIGHT);
			if (value == null){
				setText("");
			}

    		if(value instanceof java.util.Date) {
    			setText((value==null) ? "" : formatter.format(value));
    		}
			if(value instanceof java.lang.String) {
				setText(value.toString());
			}
				
			setHorizontalAlignment(RIGHT);
		}
	}

	// *****************************************************************
	// 	read from tracun
	// *****************************************************************
 
 	class addFocusListener_w_brodok_FocusAdapter extends FocusAdapter
	{
    /**
     * Leaving the number field with a non-zero number tries to open that invoice; text that is not
     * a number counts as 0 and does nothing. When the invoice is found, the number and date are
     * locked, editing starts at row 0 and the items are loaded.
     */
    public void focusLost(FocusEvent e) { 
    	int ibroj=0;
    	try{
    		ibroj=Integer.parseInt(w_brodok.getText().trim());
    		}
    		catch(Exception e1){
    			}
	   	if(ibroj!=0){
    		if(citaj_fakturu_glavu(ibroj)){
        	   	w_brodok        .setEditable(false);
        		w_brodok        .setEnabled(false);
        		w_datum         .setEditable(false);
        		w_datum         .setEnabled(false);
        		i_brodok_param=ibroj;
        		w_y=0;
        		insert_brodok=i_brodok_param;
				citaj_fakturu_stavke(ibroj);
	    	}
    		}
	}
	}

	/**
	 * Reads the first tracun row of invoice broj for this company, shop and year, and copies its
	 * header fields into the form. If no row exists, the number is reset to 0, a message is shown
	 * and false is returned.
	 */
	private boolean citaj_fakturu_glavu(int broj){
		try{
			String sql="select *  from tracun  where poduzece    = " + w_poduzece.trim()
					  +" and   oj          = " + w_trgovina.trim()
					  +" and   godina      = " + w_godina
					  +" and   brodok      = " + broj;

			Statement stmt_read = con.createStatement();
			ResultSet rs=stmt_read.executeQuery(sql);

			if(rs.next()){	
				w_brodok.setValue(new Integer(Fun.myGetInt(rs,"brodok")));
				try{
					w_datum.setValue(Fun.myGetDate(rs,"datum"));
					}
				catch(Exception sqlf){
					// A missing or unreadable date falls back to today.
					w_datum.setValue(new Date());
					}
				w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart")));
				w_rj.setValue(new Integer(Fun.myGetInt(rs,"rj")));
				w_dvo.setValue(new Integer(Fun.myGetInt(rs,"dvo")));
				w_komentar.setText(new String(Fun.myGetString(rs,"komentar").trim()));
				w_prevoznice.setText(new String(Fun.myGetString(rs,"prevoznice").trim()));
				w_narudzbe.setText(new String(Fun.myGetString(rs,"narudzbe").trim()));

	        }
			else{
				w_brodok.setValue(new Integer(0));
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Faktura broj "+broj+" ne postoji !"));
				rs.close();
				stmt_read.close();
				return false;
				}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Fills the grid from every tracun row of invoice broj, in redbr order, up to 100 rows. Each
	 * value goes both into the cell and into the saved copy (8–14), so an unchanged row compares
	 * equal in insert_all. The amount is recomputed as quantity × price rounded to two places.
	 */
	private boolean citaj_fakturu_stavke(int broj){
		int i=0;
		try{
			String sql="select *  from tracun  where poduzece    = " + w_poduzece.trim()
					  +" and   oj          = " + w_trgovina.trim()
					  +" and   godina      = " + w_godina
					  +" and   brodok      = " + broj
					  +" order by  redbr ";

			Statement stmt_read = con.createStatement();
			ResultSet rs=stmt_read.executeQuery(sql);
			int wbrojac=100;
			double wkolicina=0;
			double wcijena=0;
			double wiznos=0;
			for(i=0;i<wbrojac;i++){			
				// Row numbers are written to all 100 rows first, so empty rows below the loaded
				// items still show their number.
				jt.setValueAt(new Integer(i+1),i,jt.convertColumnIndexToView(0));
				}
			for(i=0;i<wbrojac;i++){
				if(!rs.next()) {
					break ;
					}				
				stats[i][1]=new Integer(Fun.myGetInt(rs,"sifart"));
				stats[i][8]=new Integer(Fun.myGetInt(rs,"sifart"));
				jt.setValueAt(new String(Fun.myGetString(rs,"nazart")),i,jt.convertColumnIndexToView(1));
				stats[i][9]=new String(Fun.myGetString(rs,"nazart"));

				jt.setValueAt(new String(Fun.myGetString(rs,"jm")),i,jt.convertColumnIndexToView(2));
				stats[i][10]=new String(Fun.myGetString(rs,"jm"));
				
				wkolicina=Fun.myGetDouble(rs,"kolicina");
				wcijena=Fun.myGetDouble(rs,"cijena");
				wiznos=Fun.round(wkolicina*wcijena,2);
				
				jt.setValueAt(new Double(wkolicina),i,jt.convertColumnIndexToView(3));
				stats[i][11]=new Double(wkolicina);
				jt.setValueAt(new Double(wcijena),i,jt.convertColumnIndexToView(4));
				stats[i][12]=new Double(wcijena);
				jt.setValueAt(new Double(wiznos),i,jt.convertColumnIndexToView(5));
				stats[i][13]=new Double(wiznos);
				jt.setValueAt(new Integer(Fun.myGetInt(rs,"rj")),i,jt.convertColumnIndexToView(6));
				stats[i][14]=new Integer(Fun.myGetInt(rs,"rj"));
				}
			rs.close();
			stmt_read.close();
			try{
				// Later, on the event thread, this selects the first row without an article code.
				// With 3 items loaded, nrec is 3 and the fourth row is selected.
				SwingUtilities.invokeLater(new Runnable() {     
				public void run() {
				int nrec=0;	
				for(int i=0;i<wbrojac;i++){
					if((Integer)stats[i][1]== 0){
						break;
						}
					else{
					     nrec=nrec+1;
						}
					}
				jt.requestFocus();
 		        jt.getSelectionModel().setSelectionInterval(nrec,nrec);
			   	}
				});
				}
				catch(Exception e1){
					}
		}
		catch (Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Returns the code of the article named naziv, creating the article when none exists. A new
	 * code comes from the tfbroj row with tip 2, which is then advanced by one; with no such row
	 * the code is 1 and a row holding 2 is created. The new article gets redbr one above the
	 * current maximum, the unit and price of row w_y, and the current w_porez2. Any failure ends
	 * in a BMException.
	 */
	private int GetAllocSifart(String naziv) throws BMException { 
		int newart=0;
		int newredbr=0;
		
		try{
			String sql="select        sifart   from tfartikli  where        poduzece =  " 
			          + w_poduzece 
			          + "   and oj       = 1"
			          + "   and nazart   = ?"
			          + " order by redbr asc";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1,naziv);
			ResultSet rs = stmt.executeQuery();
			if(rs.next()) { 
				newart=Fun.myGetInt(rs,"sifart");
				}
			else{
				String sqlb="select broj          from tfbroj        where poduzece  = " + w_poduzece
				   +"   and oj        = " + w_trgovina
				   +"   and godina    = " + w_godina
				   +"   and tip       = 2";
				Statement stmtbr=con.createStatement();
				ResultSet rsbr=stmtbr.executeQuery(sqlb);
				// A stored broj of 57 gives the new article code 57 and leaves 58 for the next.
				if(rsbr.next()) {
					newart=Fun.myGetInt(rsbr,"broj");
					String sqlu="update tfbroj   set broj = "+(newart+1)
					           +" where poduzece  = " + w_poduzece
					           +"   and oj        = " + w_trgovina
					           +"   and godina    = " + w_godina
					           +"   and tip       = 2";
					Statement stmtu = con.createStatement();
					stmtu.executeUpdate(sqlu);					
					stmtu.close();					
				}
				else{
					newart=1;
					String sqli="insert into tfbroj   (poduzece,    oj      ,"
					                                 +"godina  ,    tip     ,"
					                                 +"broj    ,    siftipk) values   ("
				           		 +w_poduzece
					+", "+"   "+w_trgovina
					+", "+"   "+w_godina
					+", "+"   2 , "
					+"   2 , "
					+"   0)";
					Statement stmti = con.createStatement();
					stmti.executeUpdate(sqli);					
					stmti.close();
				}
				Statement stmtr = con.createStatement();
				String sqlr="select        max(redbr) as redbr   from tfartikli  where        poduzece =  " 
				              + w_poduzece 
				              + "   and oj       = 1";
				ResultSet rsr = stmtr.executeQuery(sqlr);
				if(rsr.next()) {
					newredbr=1+Fun.myGetInt(rsr,"redbr");
				}
				else{
					newredbr=1;
				}			
				rsr.close();
				stmtr.close();
				rsbr.close();
				stmtbr.close();
				String sqlai="insert into tfartikli"
						+" (poduzece,oj,sifart,redbr,nazart,jm,cijena,porez)"
						+" values (?,?,?,?,?,?,?,?)";

				PreparedStatement stmtai = con.prepareStatement(sqlai);
				stmtai.setInt(1,Integer.parseInt(w_poduzece));
				stmtai.setInt(2,Integer.parseInt("1"));
				stmtai.setInt(3,newart);
				stmtai.setInt(4,newredbr);
				Fun.safeSetString(stmtai, 5, naziv, 250);
				// Unit and price come from the grid row being saved, so those cells must be filled
				// before this runs.
				Fun.safeSetString(stmtai, 6, jt.getValueAt(w_y,jt.convertColumnIndexToView(2)).toString().trim(), 3);
				double cijena=(Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(4));
				stmtai.setDouble(7,cijena);
				stmtai.setDouble(8,w_porez2);
				stmtai.executeUpdate();
				stmtai.close();
			  	}
			rs.close();
			stmt.close();
			}
			catch (Exception sqle){
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    newart=0;
			}
		if(newart==0) {
			throw new BMException(Fun.Convert("Neuspje{no dodavanje nove {ifre artikla!"));
			}
		return newart;
	}

	/**
	 * Sets w_porez1 to 0 and chooses w_porez2 for article sifart/nazart. Shop "200" starts at 0.
	 * Other shops start at 25 if today is after the later of two fixed cut-off dates, 23 if it is
	 * after the earlier one, and 22 otherwise. A tfartikli row with this code and name then
	 * overrides w_porez2 with its stored porez.
	 */
	private void GetArtPorez(int sifart,String nazart) {
	
		w_porez1=0;
		if(w_trgovina.compareTo("200")==0){
			w_porez2=0;
			}
		else{	
			// GregorianCalendar months are zero-based, so each month argument is one less than the
			// calendar month.
			GregorianCalendar gc = new GregorianCalendar(2009,7,1);
			Date date_harac=new Date();
			date_harac.setTime(gc.getTimeInMillis());
			Date danas=new Date();
			gc = new GregorianCalendar(2012,2,1);
			Date date_red_harac=new Date();
			date_red_harac.setTime(gc.getTimeInMillis());
			if(danas.compareTo(date_harac) > 0){
				if(danas.compareTo(date_red_harac) > 0){
					w_porez2=25;
					}
				else{			
					w_porez2=23;
					}
			}
			else
				w_porez2=22;
			}
		try{
			String sql="select  porez   from tfartikli  where        poduzece =  " 
			          + w_poduzece 
			          + "   and oj       = 1"
			          + "   and sifart   =  "+sifart
			          + "   and nazart   =  ?"
			          + " order by redbr asc";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1,nazart);
			ResultSet rs = stmt.executeQuery();
			if(rs.next()) { 
				w_porez1=0;
				w_porez2=Fun.myGetDouble(rs,"porez");
				}
			rs.close();
			stmt.close();
			}
			catch (Exception sqle){
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			}
		}

	/**
	 * Validates the header before anything is saved. The partner code must be non-zero and at most
	 * 6 characters. The RJ must be non-zero, at most 4 characters and present in torgjed at level
	 * 40. Each failure moves focus to the field and shows a message; both fields' text must parse
	 * as integers.
	 */
	private boolean ctrl_all(){

		int pom=Integer.parseInt(w_sifpart.getText());
		if(pom == 0){
			w_sifpart.requestFocus();
	        poruka.setForeground(Color.red);
	    	poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
	    	return false;
            }
		else if(w_sifpart.getText().trim().length()>6) {
			w_sifpart.requestFocus();
	        poruka.setForeground(Color.red);
	    	poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
	    	return false;
			}
		pom=Integer.parseInt(w_rj.getText());
		if(pom == 0){
			w_rj.requestFocus();
	        poruka.setForeground(Color.red);
	    	poruka.setText(Fun.Convert("Unos radne jedinice je obavezan !!"));
	    	return false;
            }
		else if(w_rj.getText().trim().length()>4) {
			w_rj.requestFocus();
	        poruka.setForeground(Color.red);
	    	poruka.setText(Fun.Convert("Radna jedinica smije imati najvi{e 4 znamenke !!"));
	    	return false;
			}
		else if(!ctrl_rj(w_rj.getText().trim())) return false;
		else{
	        poruka.setForeground(Color.green);
	    	poruka.setText(Fun.Convert("  "));
			}
		return true;
	}

	/**
	 * Checks that RJ oj exists at organisational level 40. If found, it returns true and leaves
	 * the unit name in werrmsg. If the code is missing or non-numeric, it returns false with a red
	 * message.
	 */
	private boolean ctrl_rj(String oj) {
		boolean ima=false;
		try {
			String sql=" select nazorgj from torgjed  where poduzece = "+w_poduzece
					  +"   and siforgj  = ?"
					  +"   and nivoorg  = 40";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(oj));
			ResultSet rs=stmt_read.executeQuery();
			if(rs.next()){
				werrmsg=Fun.myGetString(rs,"nazorgj").trim();
				ima=true;
				}
			else{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Radna jedinica ne postoji!"));
				}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			}
		return ima;
	}

	// *****************************************************************
	// 	insert all
	// *****************************************************************

	private boolean insert_glava(){
		
		// Saves the header in one transaction. For a new invoice, citaj_broj picks a number,
		// dodaj_glavu_fakture inserts the first row carrying the header and the current item, and
		// update_broj advances the counter; all three are undone together on failure. A saved
		// invoice with an unlocked header has its header columns updated and is then locked. A
		// locked header changes nothing here except the tira transfer.
		try {
			con.setAutoCommit(false);
			if(i_brodok_param == 0){
				citaj_broj();
				dodaj_glavu_fakture();
				update_broj();
				i_brodok_param=insert_brodok;
				dodao_glavu=true;
		        poruka.setForeground(Color.green.darker());
		    	poruka.setText("Podaci dodani");
				}
			else{
				if(w_sifpart.isEditable()){
					update_glavu_fakture();
					protect_glava(false);
			        poruka.setForeground(Color.green.darker());
			    	poruka.setText(Fun.Convert("Podaci a`urirani"));
					}
				}
	    	// The tira transfer runs only when tchk enabled it and the number is below 50000. It
	    	// joins this transaction, so a failure there also rolls back the header.
	    	if(w_dali_ira == 1 && i_brodok_param < 50000){
	    		FaktIra(i_brodok_param);
	    		}
			con.commit();				
			} 
			catch (Exception sqle){	
				// Restores auto-commit after the rollback and shows the error; returning false
				// tells callers the save did not happen.
				try {
					try {
						con.rollback();
						} catch (Exception e1) {}
					try {
						con.setAutoCommit(true);
						} catch (Exception e1) {}
					System.err.println("rollback");
    			    System.err.println(sqle.getLocalizedMessage());
	    		    Fun.ErrDialog(this,sqle.getLocalizedMessage());
					} catch (Exception e1) {
						}
				return false;
				}
	  	try {
			con.setAutoCommit(true);
			} 
			catch (Exception e1) {}
		// The parent list is refreshed later, on the event thread.
		if(parent!=null)
			try{
				SwingUtilities.invokeLater(new Runnable() {     
				public void run() {parent.pomrefresh();}
				});
				}
			catch(Exception e1){
				}
		return true;
	}
	private boolean insert_all(){
		
		// Saves row w_y. insert_glava runs first. Each cell is then read and cast to its type, and
		// a failed cast returns false with a message. The row is written by dodaj_stavku, except
		// when it changed and insert_glava has just inserted it with a new header. Afterwards the
		// cells become the new saved copy.
		try {
			if(insert_glava()){	
				String nazart;
				try{
					nazart=(String)jt.getValueAt(w_y,jt.convertColumnIndexToView(1));
					}
					catch(Exception e1){
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Ukucajte naziv ili {ifru artikla!"));
						return false;
						}
				String jm;
				try{
					jm=(String)jt.getValueAt(w_y,jt.convertColumnIndexToView(2));
					}
					catch(Exception e1){
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Ukucajte jedinicu mjere!"));
						return false;
						}
				Double kolicina;
				try{
					kolicina=(Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(3));
					}
					catch(Exception e1){
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Ukucajte koli~inu!"));
						return false;
						}
				Double cijena;
				try{
					cijena=(Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(4));
					}
					catch(Exception e1){
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Ukucajte cijenu!"));
						return false;
						}
				Integer rj;
				try{
					rj=(Integer)jt.getValueAt(w_y,jt.convertColumnIndexToView(6));
					}
					catch(Exception e1){
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Ukucajte radnu jedinicu!"));
						return false;
						}
				Integer sifart1;
				try{
					sifart1=(Integer)stats[w_y][1];
				}
				catch(Exception e1){
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ne postoji {ifra artikla ???"));
					return false;
					}

				Integer sifart2;
				try{
					sifart2=(Integer)stats[w_y][8];
				}
				catch(Exception e1){
					sifart2=new Integer(0);
					}

				if(jm.trim().compareTo("")==0){
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ukucajte jedinicu mjere!"));
					return false;
					}
				// A row whose values equal the saved copy goes straight to dodaj_stavku. A changed
				// row is skipped only when dodao_glavu shows the header insert already wrote it.
				if(sifart1.equals(sifart2)
						 &&
						 nazart.equals(stats[w_y][9])
						  &&
						  jm.equals(stats[w_y][10])
						   &&
						   kolicina.equals(stats[w_y][11])
						    &&
							cijena.equals(stats[w_y][12])
								&&
								rj.equals(stats[w_y][14])
								)
					{
					dodaj_stavku();
					}
				else{
					if(!dodao_glavu){
						dodaj_stavku();
						}
					}
				}
			else
				return false;
			dodao_glavu=false;
			// The row now matches the database, so its cells become the saved copy used by later
			// comparisons and restores.
			stats[w_y][ 8]=stats[w_y][ 1];
			stats[w_y][ 9]=jt.getValueAt(w_y,jt.convertColumnIndexToView(1));
			stats[w_y][10]=jt.getValueAt(w_y,jt.convertColumnIndexToView(2));
			stats[w_y][11]=jt.getValueAt(w_y,jt.convertColumnIndexToView(3));
			stats[w_y][12]=jt.getValueAt(w_y,jt.convertColumnIndexToView(4));
			stats[w_y][13]=jt.getValueAt(w_y,jt.convertColumnIndexToView(5));
			stats[w_y][14]=jt.getValueAt(w_y,jt.convertColumnIndexToView(6));
	  	} 
	  	catch (Exception sqle){
	    		// Errors, including those rethrown by dodaj_stavku after its rollback, are shown
	    		// in a dialog and reported as false.
	    		try{
    				Fun.ErrDialog(this,sqle.getLocalizedMessage());
	    		}
	    		catch(Exception e){					
	    		}
	    		return false;
			}
	  	return true;
    }
	private boolean citaj_broj() throws Exception{
		
		// Reads the next invoice number for this company, shop and year from tfbroj (tip 1) into
		// insert_brodok. The series follows the type: type 1 uses siftipk 2, types 5, 7 and 6 use
		// their own code, and every other type uses 1. With no counter row, the number is 1 and a
		// row holding 2 is created. A tracun row already using the number aborts the save with an
		// exception.
		try{
			String siftipk="1";
			if(i_tip==1)siftipk="2";
			if(i_tip==5)siftipk="5";
			if(i_tip==7)siftipk="7"; 
			if(i_tip==6)siftipk="6"; 
			String sql="select broj          from tfbroj        where poduzece  = " + w_poduzece
					  +"   and oj        = " + w_trgovina
					  +"   and godina    = " + w_godina
					  +"   and tip       = 1"
					  +"   and siftipk   = " + siftipk;
			Statement stmt_read = con.createStatement();
			ResultSet rs=stmt_read.executeQuery(sql);
			if(rs.next()){
				insert_brodok = Fun.myGetInt(rs,"broj");
				}
			else{
				insert_brodok = 1;
				String sqli="insert into tfbroj   (poduzece,    oj      ,"
                                             +"godina  ,    tip     ,"
                                             +"broj    ,    siftipk) values   ("
           		 +w_poduzece
				+", "+"   "+w_trgovina
				+", "+"   "+w_godina
				+", "+"   1 , "
				+"   2 , "
				+"   "+siftipk+")";
				Statement stmt = con.createStatement();
				stmt.executeUpdate(sqli);
				}
			rs.close();
			stmt_read.close();
			sql="select *  from tracun  where poduzece    = " + w_poduzece.trim()
			  +" and   oj          = " + w_trgovina.trim()
			  +" and   godina      = " + w_godina
			  +" and   brodok      = " + insert_brodok;

			stmt_read = con.createStatement();
			rs=stmt_read.executeQuery(sql);
			// Stops the save when the counter has fallen behind the existing invoices.
			if(rs.next()){
				throw new BMException(Fun.Convert("Ne{to nije u redu sa tabelom brojeva!"
						+ "\nFaktura br. "+insert_brodok+" ve} postoji."));
			}			
			rs.close();
			stmt_read.close();
			}
		catch (Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
		throw new Exception(Fun.Convert("Gre{ka kod ~itanja tfbroj!\n"+sqle.getMessage()));
		}
		return true;
	}

	private boolean update_broj() throws Exception{
		
		// Stores insert_brodok + 1 in the same counter row citaj_broj read: after invoice 120, it
		// stores 121. It runs inside insert_glava's transaction, so a later failure leaves the
		// counter unchanged.
		try{
			String siftipk="1";
			if(i_tip==1)siftipk="2";
			if(i_tip==5)siftipk="5";
			if(i_tip==7)siftipk="7"; 
			if(i_tip==6)siftipk="6"; 
			String sql="update tfbroj         set broj = ?"      
					  +"      where poduzece  = " + w_poduzece
					  +"   and oj        = " + w_trgovina
					  +"   and godina    = " + w_godina
					  +"   and tip       = 1"
					  +"   and siftipk   = " + siftipk;
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1,insert_brodok+1);
			stmt.executeUpdate();
			}
		catch (Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
		throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tfbroj!\n"+sqle.getMessage()));
		}
		return true;
	}

	private boolean dodaj_glavu_fakture() throws Exception{

		// Inserts one tracun row for grid row w_y, carrying the form's header fields. It is used
		// for the first row of a new invoice and for every row not yet saved. The number comes
		// from w_brodok, or from insert_brodok when that is 0. RJ comes from the row's cell, not
		// the header. A row without an article code gets one from GetAllocSifart, which is also
		// stored in stats.
		try{
			PreparedStatement stmt = con.prepareStatement(
					  "insert into tracun ("
					  +"  poduzece   ,"
					  +"  oj         ,"
					  +"  godina     ,"
					  +"  brodok     ,"
					  +"  datum      ,"
					  +"  rj         ,"
					  +"  sifpart    ,"
					  +"  dvo        ,"
					  +"  redbr      ,"
					  +"  sifart     ,"
					  +"  nazart     ,"
					  +"  jm         ,"
					  +"  kolicina   ,"
					  +"  cijena     ,"
					  +"  broobr     ,"
					  +"  veza       ,"
					  +"  poziv      ,"
					  +"  komentar   ,"
					  +"  prevoznice ,"
					  +"  narudzbe   ,"
					  +"  porez1     ,"
					  +"  porez2     ,"
					  +"  sysdat     ,"
					  +"  brojobj    ,"
					  +"  autom      ,"
					  +"  brojink    ,"
					  +"  najam      ,"
					  +"  mjeseci    ,"
					  +"  mjeseci1   ,"
					  +"  tippart        )"
					  +" values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_DATE,?,?,?,?,?,?,?)"
							);		

			// Parameter numbers skip sysdat, which is CURRENT_DATE in the SQL, so after porez2 at
			// 22 the numbering continues with brojobj at 23.
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_trgovina));
			stmt.setInt(3,Integer.parseInt(w_godina));
			int brf=Integer.parseInt(w_brodok.getText());
			if(brf==0)brf=insert_brodok;			
			stmt.setInt(4,brf);
			stmt.setDate(5,new java.sql.Date(((java.util.Date) w_datum.getValue()).getTime()));
			stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y,jt.convertColumnIndexToView(6)).toString().trim()));
			stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(8,Integer.parseInt(w_dvo.getText()));
			int insert_sifart=(Integer)stats[w_y][1];
			int insert_redbr=(Integer)stats[w_y][0];
			String nazart=jt.getValueAt(w_y,jt.convertColumnIndexToView(1)).toString().trim();
			// A redbr of 0 falls back to the row's position plus one.
			if(insert_redbr==0)insert_redbr=w_y+1;
			if(insert_sifart==0){
				insert_sifart=GetAllocSifart(nazart);
				stats[w_y][1]=new Integer(insert_sifart);
				}
			stmt.setInt(9,insert_redbr);
			stmt.setInt(10,insert_sifart);
			Fun.safeSetString(stmt, 11, nazart, 250);
			Fun.safeSetString(stmt, 12, jt.getValueAt(w_y,jt.convertColumnIndexToView(2)).toString().trim(), 3);
			double kolicina=(Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(3));
			stmt.setDouble(13,kolicina);
			double cijena=(Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(4));
			stmt.setDouble(14,cijena);
			stmt.setInt(15,0);
			stmt.setInt(16,0);
			stmt.setString(17,"");
			Fun.safeSetString(stmt,18,w_komentar.getText().trim(), 2048);
			Fun.safeSetString(stmt,19,w_prevoznice.getText().trim(), 2048);
			Fun.safeSetString(stmt,20,w_narudzbe.getText().trim(), 2048);
			// Must run after the article code is settled, because the tax lookup uses the code and
			// the name.
			GetArtPorez(insert_sifart,nazart);
			stmt.setDouble(21,w_porez1);
			stmt.setDouble(22,w_porez2);
			stmt.setInt(23,0);
			stmt.setInt(24,0);
			stmt.setInt(25,0);
			// najam is 1 only for type 2.
			if(i_tip==2)
				stmt.setInt(26,1);
			else
				stmt.setInt(26,0);
			stmt.setInt(27,xmjeseci);
			stmt.setInt(28,0);
			stmt.setString(29,"");
			stmt.executeUpdate();
			stmt.close();
			// After the insert, the form shows the invoice number in use.
			w_brodok.setValue(new Integer(insert_brodok));
		}
		catch (Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
		throw new Exception(Fun.Convert("Gre{ka kod dodavanja fakture !\n\n"+sqle.getLocalizedMessage()));
		}
		return true;
	}

	private boolean update_glavu_fakture() throws Exception{

		// Updates the header columns that stay editable on a saved invoice: dvo, the three texts
		// and najam. The WHERE clause has no redbr, so every row of the invoice gets the same
		// values. Number, date, partner and RJ are not changed here.
		try{
			PreparedStatement stmt = con.prepareStatement(
					  "update tracun set "
					  +" dvo        = ?,"
					  +" komentar   = ?,"
					  +" prevoznice = ?,"
					  +" narudzbe   = ?,"
					  +" najam      = ?"
					  +" where poduzece  = " + w_poduzece
					  +"   and oj        = " + w_trgovina
					  +"   and godina    = " + w_godina
					  +"   and brodok    = " + i_brodok_param
							);		
			stmt.setInt(1,Integer.parseInt(w_dvo.getText()));
			Fun.safeSetString(stmt, 2, w_komentar.getText().trim(), 2048);
			Fun.safeSetString(stmt, 3, w_prevoznice.getText().trim(), 2048);
			Fun.safeSetString(stmt, 4, w_narudzbe.getText().trim(), 2048);
			if(i_tip==2)
				stmt.setInt(5,1);
			else
				stmt.setInt(5,0);
			stmt.executeUpdate();
			stmt.close();
		}
		catch (Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
		throw new Exception(Fun.Convert("Gre{ka kod a`uriranja fakture !")); 
		}

		if(parent!=null)
			try{
				SwingUtilities.invokeLater(new Runnable() {     
				public void run() {parent.pomrefresh();}
				});
				}
			catch(Exception e1){
				}
		return true;
	}

	private boolean dodaj_stavku()  throws Exception{

		// Writes row w_y in its own transaction. A row with no saved code (column 8 is 0) is
		// inserted; a saved row is updated by redbr. The tira transfer then runs if enabled, and
		// everything commits. On error it rolls back, restores auto-commit and rethrows to
		// insert_all.
		try
		{
			con.setAutoCommit(false);
			if((Integer)stats[w_y][8] == 0){
				dodaj_glavu_fakture();
				poruka.setText("Podaci dodani");
				}
			else{
				update_stavka_fakture();
				poruka.setText(Fun.Convert("Podaci a`urirani"));
				}
	    	if(w_dali_ira == 1 && i_brodok_param < 50000){
	    		FaktIra(i_brodok_param);
	    		}
			con.commit();
		}
		catch (Exception sqle)
		{	
			try{
				con.rollback();
				}
				catch(Exception e1){					
				}
			try{
				con.setAutoCommit(true);
				}
				catch(Exception e1){					
				}
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(sqle.getMessage());
		}
	  	try {
			con.setAutoCommit(true);
		} catch (Exception e1) {
			}
		if(parent!=null)
			try{
				SwingUtilities.invokeLater(new Runnable() {     
				public void run() {parent.pomrefresh();}
				});
				}
			catch(Exception e1){
				}
		return true;
	}

	private boolean update_stavka_fakture() throws Exception{
		try
		{
			// Updates the tracun row whose redbr belongs to grid row w_y: RJ, article, unit,
			// quantity, price and both tax values. A row without a code gets one allocated first,
			// and the tax is looked up again for the final code and name.
			PreparedStatement stmt = con.prepareStatement(
					  "update tracun set "
					  +" rj         = ?,"
					  +" sifart     = ?,"
					  +" nazart     = ?,"
					  +" jm         = ?,"
					  +" kolicina   = ?,"
					  +" cijena     = ?,"
					  +" porez1     = ?,"
					  +" porez2     = ?"
					  +" where poduzece  = " + w_poduzece
					  +"   and oj        = " + w_trgovina
					  +"   and godina    = " + w_godina
					  +"   and brodok    = " + i_brodok_param
					  +"   and redbr     = ?"
							);		


				// The cast requires the RJ cell to hold an Integer, as Cell_6_Editor writes it.
				stmt.setInt(1,(Integer)jt.getValueAt(w_y,jt.convertColumnIndexToView(6)));
				int insert_sifart=(Integer)stats[w_y][1];
				int insert_redbr=(Integer)stats[w_y][0];
				String nazart=jt.getValueAt(w_y,jt.convertColumnIndexToView(1)).toString().trim();
				if(insert_redbr==0)insert_redbr=w_y+1;
				if(insert_sifart==0){
					insert_sifart=GetAllocSifart(nazart);
					stats[w_y][1]=new Integer(insert_sifart);
					}
				stmt.setInt(2,insert_sifart);
				Fun.safeSetString(stmt, 3, nazart, 250);
				Fun.safeSetString(stmt, 4, jt.getValueAt(w_y,jt.convertColumnIndexToView(2)).toString().trim(), 3);
				double kolicina=(Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(3));
				stmt.setDouble(5,kolicina);
				double cijena=(Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(4));
				stmt.setDouble(6,cijena);
				GetArtPorez(insert_sifart,nazart);
				stmt.setDouble(7,w_porez1);
				stmt.setDouble(8,w_porez2);
				stmt.setInt(9,insert_redbr);

			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promjenjeni");
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja stavke !\n"+sqle.getMessage()));
		}
		return true;
	}

	private void FaktIra(int brofak) throws BMException{
		
		// Rebuilds the tira record of invoice brofak from its tracun rows. One grouped query
		// returns the invoice's sums. The result is compared with the existing tira row and
		// written only when an amount differs by at least 0.01 or a text, date or code differs. A
		// missing row is inserted under the sifdok 600 counter of tbroj, which must equal the
		// invoice number. Finally every tracun row of the invoice gets autom = 1.
		int recnum=0;
		boolean idesh=false;

		int i_poduzece=Integer.parseInt(w_poduzece);
		int i_trgovina=Integer.parseInt(w_trgovina);
		int i_godina=Integer.parseInt(w_godina);
		
		int    wd_redbri=0;
		int    wd_brofak=0;
		java.util.Date    	 wd_datfak=null;
		java.util.Date       wd_datdvo=null;
		int       	 wd_sifpart=0;
		String	 wd_maticni="";
		int       	 wd_sifpor=0;
		double    	 wd_iznos=0;
		double       wd_neoporez=0;
		double       wd_neizvoz=0;
		double       wd_neostalo=0;
		double       wd_cl15osnov=0;
		double       wd_cl15porez=0;
		double       wd_kposnov=0;
		double       wd_kpporez=0;
		int       	 wd_rjeseno=0;
		int       	 wd_autom=0;
		int       	 wd_broobr=0;
		String	 wd_opisfak="";
		int       	 wd_automsk=0;
		double       wd_nulaosn=0;
		int       	 wd_autosk=0;
		int       	 wd_autook=0;
		double       wd_t10osnov=0;
		double       wd_t10porez=0;
		double       wd_t23osnov=0;
		double       wd_t23porez=0;
		
		int    wi_redbri=0;
		int    wi_brofak=0;
		java.util.Date    wi_datfak=null;
		java.util.Date    wi_datdvo=null;
		int       	 wi_sifpart=0;
		String	 wi_maticni="";
		int       	 wi_sifpor=0;
		double    	 wi_iznos=0;
		double       wi_neoporez=0;
		double       wi_neizvoz=0;
		double       wi_neostalo=0;
		double       wi_cl15osnov=0;
		double       wi_cl15porez=0;
		double       wi_kposnov=0;
		double       wi_kpporez=0;
		int       	 wi_rjeseno=0;
		int       	 wi_autom=0;
		int       	 wi_broobr=0;
		String	 wi_opisfak="";
		int       	 wi_automsk=0;
		double       wi_nulaosn=0;
		int       	 wi_autosk=0;
		int       	 wi_autook=0;
		double       wi_t10osnov=0;
		double       wi_t10porez=0;
		double       wi_t23osnov=0;
		double       wi_t23porez=0;
		
		try{
			// Splits the invoice into a taxed and an untaxed base. Rows with porez2 of at least
			// 0.01 add their rounded quantity × price to osn22; all other rows add to osn0.
			String sqlfu="select "
					+"   t1.brodok,"
					+"   t1.sifpart,"
					+"   t2.nazpart1,"
					+"   max(t1.komentar) as komentar,"
					+"   max(t1.datum) as datum,"
					+"   max(t1.dvo) as dvo,"
					+"   sum(case when t1.porez2 >= 0.01 "
					+"                 then round(t1.kolicina*t1.cijena,2)"
					+"            else 0           end) as osn22,"
					+"   sum(case when t1.porez2 < 0.01 "
					+"                 then round(t1.kolicina*t1.cijena,2)"
					+"            else 0         end) as osn0"
					+"   from tracun t1 left join tpartner t2"
					+"                  on (t1.poduzece=t2.poduzece and"
					+"                      t1.sifpart=t2.sifpart)"
					+"       where"
					+"        t1.poduzece = "+i_poduzece
					+"    and t1.godina   = "+i_godina
					+"    and t1.oj       = "+i_trgovina
					+"    and t1.brodok   = "+brofak
					+" group by t1.brodok,"
					+"   t1.sifpart,"
					+"   t2.nazpart1";
		
			Statement stmtfu = con.createStatement();
			ResultSet rsfu=stmtfu.executeQuery(sqlfu);
			
			String sqlins="insert into tira ("
					+"  brofak   ,"
					+"  datfak   ,"
					+"  datdvo   ,"
					+"  sifpart  ,"
					+"  maticni  ,"
					+"  sifpor   ,"
					+"  iznos    ,"
					+"  neoporez ,"
					+"  neizvoz  ,"
					+"  neostalo ,"
					+"  cl15osnov,"
					+"  cl15porez,"
					+"  kposnov  ,"
					+"  kpporez  ,"
					+"  rjeseno  ,"
					+"  autom    ,"
					+"  broobr   ,"
					+"  opisfak  ,"
					+"  automsk  ,"
					+"  nulaosn  ,"
					+"  autosk   ,"
					+"  autook   ,"
					+"  t10osnov ,"
					+"  t10porez ,"
					+"  t23osnov ,"
					+"  t23porez ,"
					+"  poduzece ,"
					+"  godina   ,"
					+"  oj       ,"
					+"  redbri        )"
					+" values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			String sqlupd="update tira set"
					+"  brofak   = ?,"
					+"  datfak   = ?,"
					+"  datdvo   = ?,"
					+"  sifpart  = ?,"
					+"  maticni  = ?,"
					+"  sifpor   = ?,"
					+"  iznos    = ?,"
					+"  neoporez = ?,"
					+"  neizvoz  = ?,"
					+"  neostalo = ?,"
					+"  cl15osnov= ?,"
					+"  cl15porez= ?,"
					+"  kposnov  = ?,"
					+"  kpporez  = ?,"
					+"  rjeseno  = ?,"
					+"  autom    = ?,"
					+"  broobr   = ?,"
					+"  opisfak  = ?,"
					+"  automsk  = ?,"
					+"  nulaosn  = ?,"
					+"  autosk   = ?,"
					+"  autook   = ?,"
					+"  t10osnov = ?,"
					+"  t10porez = ?,"
					+"  t23osnov = ?,"
					+"  t23porez = ? "
					+"  where        poduzece = ? "
					+"   and godina   = ? "
					+"   and oj       = ? "
					+"   and redbri   = ?";

			PreparedStatement stmti = con.prepareStatement(sqlins);
			PreparedStatement stmtu = con.prepareStatement(sqlupd);
			int updated=0;
			int inserted=0;
			recnum=0;

			Statement stmt_read = null;
			ResultSet rs = null;
			Statement stmtbr = null;
			ResultSet rsbr = null;
			PreparedStatement stmtbru = null;
			PreparedStatement stmtiu = null;
			String sqlb="";
        	String sql="";
			
			while(rsfu.next()){
				recnum++;
				idesh=false;
				wd_brofak=Fun.myGetInt(rsfu,"brodok");
				// The tira key redbri is the invoice number itself.
				wd_redbri=wd_brofak;
				wd_datfak=Fun.myGetDate(rsfu,"datum");
				wd_datdvo=new java.util.Date();
				GregorianCalendar dod=new GregorianCalendar();
				dod.setTime(wd_datfak);
				// The due date is the invoice date plus dvo days: an invoice dated the 10th with
				// dvo 15 is due on the 25th.
				dod.add(GregorianCalendar.DATE,Fun.myGetInt(rsfu,"dvo"));
				wd_datdvo.setTime(dod.getTimeInMillis());
				wd_sifpart=Fun.myGetInt(rsfu, "sifpart");
				wd_maticni="";
				wd_sifpor=1;
				double osn22,osn0,por22,iznos;
				osn22 = Fun.myGetDouble(rsfu,"osn22");
				osn0 = Fun.myGetDouble(rsfu,"osn0");
				por22=0.00;
				iznos=0.00;
				GregorianCalendar gc = new GregorianCalendar(2009,7,1);
				java.util.Date date_harac=new java.util.Date();
				date_harac.setTime(gc.getTimeInMillis());
				gc = new GregorianCalendar(2012,2,1);
				java.util.Date date_red_harac=new java.util.Date();
				date_red_harac.setTime(gc.getTimeInMillis());
				// The rate depends on the invoice date compared with two fixed cut-offs. On or
				// after the later one it is 0.25, between the two 0.23, and both go to
				// t23osnov/t23porez. Before the first it is 0.22, stored in cl15osnov/cl15porez.
				// With 0.25, osn22 100.00 and osn0 20.00 give por22 25.00 and iznos 125.00 + 20.00
				// = 145.00.
				if(wd_datfak.compareTo(date_harac) >= 0){
					if(wd_datfak.compareTo(date_red_harac) >= 0){
						por22=Fun.round(osn22* (double)0.25,2);
						iznos=Fun.round(osn22* (double)1.25,2)+osn0;
						wd_cl15osnov=0.00;
						wd_cl15porez=0.00;
						wd_t23osnov=osn22;
						wd_t23porez=por22;
						}
					else{						
						por22=Fun.round(osn22* (double)0.23,2);
						iznos=Fun.round(osn22* (double)1.23,2)+osn0;
						wd_cl15osnov=0.00;
						wd_cl15porez=0.00;
						wd_t23osnov=osn22;
						wd_t23porez=por22;
						}
					}
				else{
					por22=Fun.round(osn22* (double)0.22,2);
					iznos=Fun.round(osn22* (double)1.22,2)+osn0;
					wd_cl15osnov=osn22;
					wd_cl15porez=por22;
					wd_t23osnov=0.00;
					wd_t23porez=0.00;
				}
				wd_iznos=iznos;
				wd_neoporez=0.00;
				wd_neizvoz=0.00;
				wd_neostalo=0.00;
				wd_kposnov=0.00;
				wd_kpporez=0.00;
				wd_rjeseno=0;
				wd_autom=0;
				wd_broobr=0;
				wd_opisfak=Fun.myGetString(rsfu,"komentar").trim();
				wd_automsk=0;
				wd_nulaosn=osn0;
				wd_autosk=0;
				wd_autook=0;
				wd_t10osnov=0;
				wd_t10porez=0;

				sql="select *      from tira  where"
						+" poduzece  = " + w_poduzece
						+"   and oj        = " + w_trgovina
						+"   and godina    = " + w_godina
						+"   and redbri    = " + wd_redbri;

				stmt_read = con.createStatement();
				rs=stmt_read.executeQuery(sql);

				if(rs.next()) {	
					wi_broobr=Fun.myGetInt(rs,"broobr");
					// A tira row with non-zero broobr is locked, and the whole save fails.
					if(wi_broobr != 0){
						throw new BMException(Fun.Convert("Faktura broj "+wd_brofak+" je pro{la obradu poreza\n"
								                    +   "i ne mo`e se vi{e mijenjati!"));
					}	
					wi_redbri=Fun.myGetInt(rs,"redbri");
					wi_brofak=Fun.myGetInt(rs,"brofak");
					wi_datfak=Fun.myGetDate(rs,"datfak");
					wi_datdvo=Fun.myGetDate(rs,"datdvo");
					wi_sifpart=Fun.myGetInt(rs,"sifpart");
					wi_maticni=Fun.myGetString(rs,"maticni").trim();
					wi_sifpor=Fun.myGetInt(rs,"sifpor");
					wi_iznos=Fun.myGetDouble(rs,"iznos");
					wi_neoporez=Fun.myGetDouble(rs,"neoporez");
					wi_neizvoz=Fun.myGetDouble(rs,"neizvoz");
					wi_neostalo=Fun.myGetDouble(rs,"neostalo");
					wi_cl15osnov=Fun.myGetDouble(rs,"cl15osnov");
					wi_cl15porez=Fun.myGetDouble(rs,"cl15porez");
					wi_kposnov=Fun.myGetDouble(rs,"kposnov");
					wi_kpporez=Fun.myGetDouble(rs,"kpporez");
					wi_rjeseno=Fun.myGetInt(rs,"rjeseno");
					wi_autom=Fun.myGetInt(rs,"autom");
					wi_opisfak=Fun.myGetString(rs,"opisfak".trim());
					wi_automsk=Fun.myGetInt(rs,"automsk");
					wi_nulaosn=Fun.myGetDouble(rs,"nulaosn");
					wi_autosk=Fun.myGetInt(rs,"autosk");
					wi_autook=Fun.myGetInt(rs,"autook");
					wi_t10osnov=Fun.myGetDouble(rs,"t10osnov");
					wi_t10porez=Fun.myGetDouble(rs,"t10porez");
					wi_t23osnov=Fun.myGetDouble(rs,"t23osnov");
					wi_t23porez=Fun.myGetDouble(rs,"t23porez");
					
					// Only changed data leads to an update. rjeseno, autom, broobr, automsk,
					// autosk and autook are neither compared nor copied, so they keep their stored
					// values.
					if(wd_brofak != wi_brofak
					   ||   Fun.dateCompare(wd_datfak,wi_datfak) != 0
					   ||   Fun.dateCompare(wd_datdvo,wi_datdvo) != 0
					   ||   wd_sifpart  != wi_sifpart
					   ||   wd_maticni.compareTo(wi_maticni)  != 0
					   ||   wd_sifpor   != wi_sifpor
					   ||   Math.abs(wd_iznos    -wi_iznos    ) >= 0.01
					   ||   Math.abs(wd_neoporez -wi_neoporez ) >= 0.01
					   ||   Math.abs(wd_neizvoz  -wi_neizvoz  ) >= 0.01
					   ||   Math.abs(wd_neostalo -wi_neostalo ) >= 0.01
					   ||   Math.abs(wd_cl15osnov-wi_cl15osnov) >= 0.01
					   ||   Math.abs(wd_cl15porez-wi_cl15porez) >= 0.01
					   ||   Math.abs(wd_kposnov  -wi_kposnov  ) >= 0.01
					   ||   Math.abs(wd_kpporez  -wi_kpporez  ) >= 0.01
					   ||   wd_opisfak.compareTo(wi_opisfak)  != 0
					   ||   Math.abs(wd_nulaosn  -wi_nulaosn  ) >= 0.01
					   ||   Math.abs(wd_t10osnov -wi_t10osnov ) >= 0.01
					   ||   Math.abs(wd_t10porez -wi_t10porez ) >= 0.01
					   ||   Math.abs(wd_t23osnov -wi_t23osnov ) >= 0.01
					   ||   Math.abs(wd_t23porez -wi_t23porez ) >= 0.01){

					   wi_brofak  =wd_brofak;
					   wi_datfak  =wd_datfak;
					   wi_datdvo  =wd_datdvo;
					   wi_sifpart =wd_sifpart;
					   wi_maticni =wd_maticni;
					   wi_sifpor  =wd_sifpor;
					   wi_iznos   =wd_iznos;
					   wi_neoporez=wd_neoporez;
					   wi_neizvoz =wd_neizvoz;
					   wi_neostalo=wd_neostalo;
					   wi_cl15osnov=wd_cl15osnov;
					   wi_cl15porez=wd_cl15porez;
					   wi_kposnov =wd_kposnov;
					   wi_kpporez =wd_kpporez;
					   wi_opisfak =wd_opisfak;
					   wi_nulaosn =wd_nulaosn;
					   wi_t10osnov=wd_t10osnov;
					   wi_t10porez=wd_t10porez;
					   wi_t23osnov=wd_t23osnov;
					   wi_t23porez=wd_t23porez;


					   stmtiu = stmtu;
					   idesh = true;
					   updated=updated+1;
					}
				}
				else {
					// The tbroj counter for sifdok 600 must already equal this invoice number, so
					// tira numbering and invoice numbering have to advance together; any gap
					// aborts the save. The counter is then advanced by one.
					sqlb="select broj         from tbroj        where poduzece  = " + w_poduzece
					   +"   and oj        = " + w_trgovina
					   +"   and godina    = " + w_godina
					   +"   and sifdok    =  600 ";
					stmtbr=con.createStatement();
					rsbr=stmtbr.executeQuery(sqlb);
					if(rsbr.next()){
						wi_redbri = rsbr.getInt(1);
					}
					else{
						throw new BMException(Fun.Convert("TBroj 600 ne postoji !"));
						}
					if(wi_redbri != wd_redbri){
						throw new BMException(Fun.Convert("Faktura broj "+wi_redbri+" nije\npreba~ena iz fakturiranja?!"));
					}
					rsbr.close();
					stmtbr.close();
					stmtbru = con.prepareStatement("update tbroj         set broj = broj+1  where poduzece  = " + w_poduzece
						   +"   and oj        = " + w_trgovina
						   +"   and godina    = " + w_godina
						   +"   and sifdok    =  600 ");
					stmtbru.executeUpdate(); 
					stmtbru.close();
					wi_redbri=wd_redbri;
					wi_brofak  =wd_brofak;
					wi_datfak  =wd_datfak;
					wi_datdvo  =wd_datdvo;
					wi_sifpart =wd_sifpart;
					wi_maticni =wd_maticni;
					wi_sifpor  =wd_sifpor;
					wi_iznos   =wd_iznos;
					wi_neoporez=wd_neoporez;
					wi_neizvoz =wd_neizvoz;
					wi_neostalo=wd_neostalo;
					wi_cl15osnov=wd_cl15osnov;
					wi_cl15porez=wd_cl15porez;
					wi_kposnov =wd_kposnov;
					wi_kpporez =wd_kpporez;
					wi_rjeseno =wd_rjeseno;
					wi_autom   =wd_autom;
					wi_broobr  =wd_broobr;
					wi_opisfak =wd_opisfak;
					wi_automsk =wd_automsk;
					wi_nulaosn =wd_nulaosn;
					wi_autosk  =wd_autosk;
					wi_autook  =wd_autook;
					wi_t10osnov=wd_t10osnov;
					wi_t10porez=wd_t10porez;
					wi_t23osnov=wd_t23osnov;
					wi_t23porez=wd_t23porez;

					stmtiu = stmti;
					idesh = true;
					inserted=inserted+1;
               	}
				// Insert and update take the same 30 parameters in the same order: 26 data fields,
				// then poduzece, godina, oj and redbri, as values or as the key. One block
				// therefore binds whichever statement was chosen.
				if(idesh) {
					stmtiu.setInt(1,wi_brofak);
					stmtiu.setDate(2,new java.sql.Date(wi_datfak.getTime()));
					stmtiu.setDate(3,new java.sql.Date(wi_datdvo.getTime()));
					stmtiu.setInt(4,wi_sifpart);
					stmtiu.setString(5,wi_maticni);
					stmtiu.setInt(6,wi_sifpor);
					stmtiu.setDouble(7,wi_iznos);
					stmtiu.setDouble(8,wi_neoporez);
					stmtiu.setDouble(9,wi_neizvoz);
					stmtiu.setDouble(10,wi_neostalo);
					stmtiu.setDouble(11,wi_cl15osnov);
					stmtiu.setDouble(12,wi_cl15porez);
					stmtiu.setDouble(13,wi_kposnov);
					stmtiu.setDouble(14,wi_kpporez);
					stmtiu.setInt(15,wi_rjeseno);
					stmtiu.setInt(16,wi_autom);
					stmtiu.setInt(17,wi_broobr);
					stmtiu.setString(18,wi_opisfak);
					stmtiu.setInt(19,wi_automsk);
					stmtiu.setDouble(20,wi_nulaosn);
					stmtiu.setInt(21,wi_autosk);
					stmtiu.setInt(22,wi_autook);
					stmtiu.setDouble(23,wi_t10osnov);
					stmtiu.setDouble(24,wi_t10porez);
					stmtiu.setDouble(25,wi_t23osnov);
					stmtiu.setDouble(26,wi_t23porez);

					stmtiu.setInt(27,i_poduzece);
					stmtiu.setInt(28,i_godina);
					stmtiu.setInt(29,i_trgovina);
					stmtiu.setInt(30,wi_redbri);

					stmtiu.executeUpdate();
		        	}

			}
			// flag the invoice as transferred
			String sqluf="update tracun set"
					+"   autom = 1"
					+" where"
					+"   poduzece = "+w_poduzece
					+"   and godina   = "+w_godina
					+"   and oj       = "+w_trgovina
					+"   and brodok   = "+brofak;
			PreparedStatement stmtuf = con.prepareStatement(sqluf);
			stmtuf.executeUpdate();
			try {stmtuf.close();} catch (Exception e1) {}
			try {rsfu.close();} catch (Exception e1) {}
			try {stmtfu.close();} catch (Exception e1) {}
			try {stmti.close();} catch (Exception e1) {}
			try {stmtu.close();} catch (Exception e1) {}
			try {rs.close();} catch (Exception e1) {}
			try {stmt_read.close();} catch (Exception e1) {}
			try {rsbr.close();} catch (Exception e1) {}
			try {stmtbr.close();} catch (Exception e1) {}
			try {stmtbru.close();} catch (Exception e1) {}
		}
		catch (BMException e) {
			// A BMException keeps its message; any other error is wrapped with the invoice number
			// in front.
			throw new BMException(e.getMessage());
		}
		catch(Exception e){
			throw new BMException("Faktura "+wd_redbri+" "+e.getMessage());
		}
	}
	
	private boolean protect_glava(boolean state){
    	// Locks (false) or unlocks (true) every header field. The editable state of w_datum is
    	// what isCellEditable reads as "header not yet saved".
    	w_brodok        .setEditable(state);
		w_datum         .setEditable(state);
    	w_sifpart       .setEditable(state);
    	w_rj            .setEditable(state);
    	w_dvo           .setEditable(state);
		w_komentar      .setEditable(state);
		w_prevoznice    .setEditable(state);
		w_narudzbe      .setEditable(state);
    	w_brodok        .setEnabled(state);
		w_datum         .setEnabled(state);
    	w_sifpart       .setEnabled(state);
    	w_rj            .setEnabled(state);
    	w_dvo           .setEnabled(state);
		w_komentar      .setEnabled(state);
		w_prevoznice    .setEnabled(state);
		w_narudzbe      .setEnabled(state);
		// The partner search control's first child is toggled as well, so a locked header cannot
		// pick another partner.
		Csifpart.getComponent(0).setEnabled(state);
		return true;
	}

	// *****************************************************************
	// 	clear all
	// *****************************************************************

	private boolean clear_all()
	{
		// Defaults for a new invoice: number 0, today's date, no partner or RJ, dvo 15, and
		// single-space texts.
		w_brodok        .setValue(new Integer(0));
		w_datum         .setValue(new java.util.Date());
		w_sifpart       .setValue(new Integer(0));
		w_rj            .setValue(new Integer(0));
		w_dvo           .setValue(new Integer(15));
		w_komentar      .setText(" ");
		w_prevoznice    .setText(" ");
		w_narudzbe      .setText(" ");
		protect_glava(true);
    	w_brodok        .requestFocus();
		// Returns to the unsaved state, so the next save allocates a new number.
		i_brodok_param=0;
		insert_brodok=0;
		w_y=0;
		w_editor=0;

		wbrojac=100;
		int i=0;
		// Resets the existing stats array in place to the same defaults as getFileStats; a full
		// table-changed event then redraws the grid.
		for(i=0;i<wbrojac;i++){			
			stats[i][ 0]=new Integer(i+1);
			stats[i][ 1]=new Integer(0);
			stats[i][ 2]=new String();
			stats[i][ 3]=new String();
			stats[i][ 4]=new Double(0);
			stats[i][ 5]=new Double(0);
			stats[i][ 6]=new Double(0);
			stats[i][ 7]=new Integer(0);
			stats[i][ 8]=new Integer(0);
			stats[i][ 9]=new String();
			stats[i][10]=new String();
			stats[i][11]=new Double(0);
			stats[i][12]=new Double(0);
			stats[i][13]=new Double(0);
			stats[i][14]=new Integer(0);
			}
		((HcTableModel)
				jt.getModel()).fireTableChanged(new TableModelEvent(((HcTableModel)jt.getModel())));
        return true;
	}

	// *****************************************************************
	// 	read chk
	// *****************************************************************
	
	private void read_chk(){
		// Reads the tchk status for this program (redni 1) into w_dali_ira. Only the value 1
		// enables the tira transfer; with no row it stays 0.
		try{
			String sql = "select status from tchk where  poduzece     = " + w_poduzece
			+ " and program  ='" + w_prghelp + "'"
			+ " and redni    = 1";
			Statement stmt_read = con.createStatement();
			ResultSet rs=stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_dali_ira=Fun.myGetInt(rs, 1);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		  }
		}

	// *****************************************************************
	// 	get description of trgovina
	// *****************************************************************
	
	private String GetNazivOJ (String poduzece, String nivo, String oj)
    {	
		// Returns the torgjed name for code oj at level nivo, or null when no row exists or the
		// query fails. Cell_6_Editor refuses the code on null.
		String nazorgj=null;
		try{
			String sql=" select nazorgj from torgjed  where poduzece = "+poduzece
					    +"   and siforgj  = "+oj
					    +"   and nivoorg  = "+nivo;
			Statement stmt_read = con.createStatement();
			ResultSet rs=stmt_read.executeQuery(sql);
			if(rs.next()){
				nazorgj=Fun.myGetString(rs,"nazorgj");
				}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
		}
		return nazorgj;
	}

	// *****************************************************************
	// 	look up an article by code or name
	// *****************************************************************
	
	private boolean ctrl_art(JFormattedTextField sifra,JFormattedTextField naziv)
    {	
        // Resolves the name cell. Text that parses as a non-zero integer is looked up as sifart;
        // anything else as an exact nazart. When found, the code, unit, price and porez (and, for
        // a code, the name) go into the fields and row w_y, and the amount is recomputed: quantity
        // 3 × price 12.5 gives 37.50. An unknown code sets werrmsg. An unknown name returns false
        // without a message.
        boolean artok=false;
        try{
            String sql="";
            Statement stmt = con.createStatement();
            ResultSet rs=null;
            String nazart=naziv.getValue().toString().trim();
            int ppp=0;
            try{
            	ppp=Integer.parseInt(nazart);         	
            }catch (Exception e){
            }
            if(ppp != 0){
                sql="select  nazart,  jm    ,  cijena,  porez     from tfartikli  where        poduzece =   "
                      + w_poduzece
                      + "   and oj       = 1 "
                      + "   and sifart   =   "+ppp
                      + " order by redbr asc ";
                rs = stmt.executeQuery(sql);
                if(rs.next()) { 
                	sifra. setValue(new Integer(ppp));
                	naziv. setValue(new String(Fun.myGetString(rs,"nazart").trim()));
        			jt.setValueAt(new String(Fun.myGetString(rs,"jm")),w_y,jt.convertColumnIndexToView(2));
        			new_cijena=Fun.myGetDouble(rs,"cijena");
        			jt.setValueAt(new Double(new_cijena),w_y,jt.convertColumnIndexToView(4));
        			w_porez1=(double)0;
        			w_porez2=Fun.myGetDouble(rs,"porez");
        			artok=true;
                	}
                else{
        			werrmsg=Fun.Convert("[ifra "+ppp+" ne postoji!");
        			poruka.setForeground(Color.red);
        			poruka.setText(werrmsg);
                	}
                rs.close();
            }
            else{
                sql="select  sifart,  jm    ,  cijena,  porez     from tfartikli  where        poduzece =   "
                      + w_poduzece
                      + "   and oj       = 1 "
                      + "   and nazart   =  ?"
                      + " order by redbr asc";
                PreparedStatement pstmt = con.prepareStatement(sql);
                pstmt.setString(1,nazart);
                rs = pstmt.executeQuery();
                if(rs.next()) { 
                	sifra. setValue(new Integer(Fun.myGetInt(rs,"sifart")));
        			jt.setValueAt(new String(Fun.myGetString(rs,"jm")),w_y,jt.convertColumnIndexToView(2));
        			new_cijena=Fun.myGetDouble(rs,"cijena");
        			jt.setValueAt(new Double(new_cijena),w_y,jt.convertColumnIndexToView(4));
        			w_porez1=(double)0;
        			w_porez2=Fun.myGetDouble(rs,"porez");
        			artok=true;
                	}
                else{
                	// A code of 0 makes the save allocate a new article under this name. porez2
                	// defaults to 0 for shop "200", otherwise to 25, 23 or 22 by today's date
                	// against the two cut-offs.
                	sifra. setValue(new Integer(0));
        			w_porez1=(double)0;
                    if(w_trgovina.compareTo("200")==0){
            			w_porez2=(double)0;
                    	}
                    else{
                			GregorianCalendar gc = new GregorianCalendar(2009,7,1);
                			java.util.Date date_harac=new java.util.Date();
                			date_harac.setTime(gc.getTimeInMillis());
                			java.util.Date danas=new java.util.Date();
                        	if(danas.compareTo(new java.util.Date(new GregorianCalendar(2012,2,1).getTimeInMillis())) > 0)
                    			w_porez2=(double)25.00;
                        	else if(danas.compareTo(date_harac) >= 0)
                    			w_porez2=(double)23.00;
                        	else
                    			w_porez2=(double)22.00;
                    }
                }
                rs.close();
                pstmt.close();
            }
            stmt.close();
        } catch (Exception sqle){
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        }
        if(artok) {
        	new_kolicina=(Double)jt.getValueAt(w_y,jt.convertColumnIndexToView(3));
        	double iznos=new_kolicina * new_cijena;
        	jt.setValueAt((Double)(new Double(Fun.round(iznos,2))),w_y,jt.convertColumnIndexToView(5));
        	}
        return artok;
    }

	// *****************************************************************
	// 	get File Stats for JTable
	// *****************************************************************

	public Object[][] getFileStats(){

		// 100 rows of defaults in 15 columns; this fixed size limits an invoice to 100 items in
		// this window.
		wbrojac=100;
		Object[][] rstats= new Object[wbrojac][15];
		int i=0;
		for(i=0;i<wbrojac;i++){
			rstats[i][ 0]=new Integer(i+1);
			rstats[i][ 1]=new Integer(0);
			rstats[i][ 2]=new String();
			rstats[i][ 3]=new String();
			rstats[i][ 4]=new Double(0);
			rstats[i][ 5]=new Double(0);
			rstats[i][ 6]=new Double(0);
			rstats[i][ 7]=new Integer(0);
			rstats[i][ 8]=new Integer(0);
			rstats[i][ 9]=new String();
			rstats[i][10]=new String();
			rstats[i][11]=new Double(0);
			rstats[i][12]=new Double(0);
			rstats[i][13]=new Double(0);
			rstats[i][14]=new Integer(0);
		}
		return rstats;
	}

	// Creates and shows the form
	public static void main(String[] args,Fu05p11 prnt) throws Exception
	{
        try{
        	// A two-argument main is not a JVM entry point. The caller passes its own frame so
        	// saves can refresh it; errors are only printed.
        	Fu05p11_1 tf=new Fu05p11_1(args,prnt);
      	    tf.setVisible(true);
        }catch (Exception e){
        	e.printStackTrace();
        	System.out.println("Error in main");
        }	
	}	
}
