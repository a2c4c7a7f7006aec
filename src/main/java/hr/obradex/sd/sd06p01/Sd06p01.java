/*
 * Swing form that gathers the filter settings for an open-items listing and passes them to
 * Sd06p01_1 as one string array. The constructor reads configuration through IniXml and opens a
 * JDBC connection that is kept in con. It then lays out date, sort, account and partner controls
 * and wires their buttons. GetNazkon and GetNazpart use that shared connection to turn a typed
 * code into a list entry of the form code - name. The print button reads the two lists back,
 * taking the leading six characters of each entry. The connection is closed when the window closes
 * or the exit button is pressed.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * The class's own actionPerformed is empty; every button gets its own anonymous listener inside
 * the constructor.
 */
public class Sd06p01 extends MyJFrame implements ActionListener {
	// LISTANJE OTVORENIH STAVAKA
	// Naziv datoteke pomoci
	String w_prghelp = "Sd06p01";
	
	// Parametri iz konfiguracije
	String helpDirectory      = "";
	/**
	 * Configuration values default to "N/A" when IniXml has no entry; dateFormat instead defaults
	 * to dd/MM/yyyy, and that default drives both date fields and the dates sent to the listing.
	 */
	String databaseDirectory  = "";
	String sNameOfPdf         = "";
	String acrobatpath        = "";
	String pdfDirectory       = "";
	String dbDriver           = "";
	String dbUrl              = "";
	String dbUser             = "";
	String dbPassword         = "";
  String dateFormat         = "";
  
	/**
	 * Shared by both lookup methods and closed by the window-closing handler and the exit button;
	 * it stays null if the driver or connection step fails.
	 */
	Connection con;
	JFrame frame;
	
	// Globalni parametri 
	String p_poduzece  = "0";
	String p_nivo      = "0";
	String p_skladiste = "0";
	String p_trgovina  = "0";
	String p_godina    = "0";
	String p_status    = "0";
	
	// Operater
	String p_operater  = "";
	
	JLabel poruka;
	
	JComboBox sortCombo; 
	
	// Promjenjive komponenti 
	Tkonto_ComboSd  Ckonto;
	Tpartner_Combo  Cpartner;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_konto;
	JFormattedTextField w_partner;
	/**
	 * Each list model holds display strings of the form code - name, built by GetNazkon or
	 * GetNazpart; the print handler reads only the first six characters of each entry back.
	 */
	DefaultListModel klistModel;
	DefaultListModel plistModel;
	JList klist;
	JList plist;
	JScrollPane kpane;
	JScrollPane ppane;
	JButton wkplus;
	JButton wkminus;
	JButton wpplus;
	JButton wpminus;
	public JCheckBox b_datumd;

	/**
	 * args must have at least seven elements in the order company, level, warehouse, shop, year,
	 * status, operator; fewer causes an ArrayIndexOutOfBoundsException before the window is built.
	 */
	public Sd06p01(String[] args){
		super.setTitle("Listanje otvorenih stavaka");
		frame = this;
		p_poduzece = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		
		// Ucitavanje parametara iz xml datoteke
		try {
			// A failure to load the configuration is only printed, so the option lookups below may
			// fall back to their defaults.
			IniXml.IniXml();
		} catch (java.lang.Exception ep) {
			ep.printStackTrace();
		}
		
		// Postavi parametre 
		helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
		dbUser             = IniXml.opcije.get("dbUser", "N/A");
		dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	    
		// Spajanje na bazu
	    try {
	       String databaseDriverName = dbDriver;
	       // Loads the configured driver class by name before DriverManager is asked for a
	       // connection; any failure here is printed and leaves con null.
	       Class.forName(databaseDriverName).newInstance();
	       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch( Exception sqle ){
	      sqle.printStackTrace();
	      System.out.println( sqle.getMessage() );
	    }
			
			
			
		// Kraj prozora 
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				try {
				  // If the connection was never opened, con is null and the resulting exception is
				  // caught and printed here.
				  con.close();
				} catch( Exception sqle ){
				  sqle.printStackTrace();
				  System.out.println( sqle.getMessage() );
				}
			}
		});
			
	  // Both code fields use a pattern without grouping separators, so their text is plain digits
	  // that Long.parseLong in the lookup methods can read.
	  DecimalFormat konto   = new DecimalFormat( "#####0" );
	  DecimalFormat partner = new DecimalFormat( "#####0" );
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_partner = new JFormattedTextField(partner);
		w_konto   = new JFormattedTextField(konto);
		
		sortCombo = new JComboBox();
    sortCombo.addItem(Fun.Convert("Datum dospije}a, Veza"));
    sortCombo.addItem(Fun.Convert("Datum knji`enja, Veza"));
		sortCombo.addItem(Fun.Convert("Veza, Simbol, Broj temeljnice"));
		
	  // Both combos receive the matching code field and the company, so choosing an entry in a
	  // combo can fill that field used by the + buttons.
	  Cpartner  = new Tpartner_Combo(w_partner, 15, p_poduzece);
		Ckonto            = new Tkonto_ComboSd(w_konto, 15, p_poduzece);
		
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo   = new GregorianCalendar();
		// When the selected business year is the current year, the end date is today; otherwise it
		// is set to 31 December of p_godina. The time of day from the current clock is kept,
		// because only day, month and year are set.
		if( danas.get(Calendar.YEAR) == (Integer.parseInt( p_godina))){
			w_datumdo.setValue(new Date());
		} else {
			ddo.set(Calendar.DATE, 31);
			ddo.set(Calendar.MONTH, 11);
			ddo.set(Calendar.YEAR, Integer.parseInt( p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
		  w_datumdo.setValue(doset);
		}
		
		// The start date is always 1 January of p_godina. p_godina must parse as an integer, or
		// the constructor throws NumberFormatException.
		GregorianCalendar dod   = new GregorianCalendar();
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt( p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Both code fields start at 0; pressing + with 0 asks the lookup for code 0, and the entry
		// is rejected unless the table has a row with that code.
		w_konto.setValue(new Integer(0));
		w_partner.setValue(new Integer(0));
		
		
		b_datumd  = new JCheckBox();
		b_datumd.setSelected(false);
		JLabel l_datumd  = new JLabel("Po datumu dospije\u0107a ");
		b_datumd.setToolTipText("Listati po datumu dospije\u0107a");
    wkplus  = new JButton("+");
    wkminus  = new JButton("-");
    wpplus  = new JButton("+");
    wpminus  = new JButton("-");
    
    klistModel = new DefaultListModel();
    plistModel = new DefaultListModel();
    klist = new JList(klistModel);
    plist = new JList(plistModel);
    kpane = new JScrollPane(klist);
    ppane = new JScrollPane(plist);
		
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
    JLabel l_sort = new JLabel(Fun.Convert("Sort"));
		JLabel l_konto = new JLabel(Fun.Convert("Konta"));
		JLabel l_partner = new JLabel(Fun.Convert("Partneri"));
		
		l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_sort.setLabelFor(sortCombo);
		l_konto.setLabelFor(w_konto);
		l_partner.setLabelFor(w_partner);
		
		w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
    sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));
		w_konto.setToolTipText(Fun.Convert("[ifra konta"));
		w_partner.setToolTipText(Fun.Convert("[ifra partnera"));
    wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
    wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
    wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
    wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));
		
		w_datumod.setColumns(6);		
		w_datumdo.setColumns(6);		
		w_konto.setColumns(6);
		w_partner.setColumns(6);
		
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
    JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension (490, 20));

		
		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp  = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		
		// Tekstualne komponente
		JPanel textControlsPane = new JPanel();
		// Positions are given as named edge relations for XmFormLayout. Each component is added
		// below under the same name its constraints use. The account and partner rows are anchored
		// to the form's vertical centre, so the account list fills the upper half and the partner
		// list the lower half.
		String[] constraints = new String[] {
			"l_datumod.top=form.top+20",
			"l_datumod.left=form.left+20",
			"w_datumod.vcenter=l_datumod.vcenter",
			"w_datumod.left=l_datumod.right+8",
			"l_datumdo.vcenter=l_datumod.vcenter",
			"l_datumdo.left=form.hcenter+20",
			"w_datumdo.vcenter=l_datumdo.vcenter",
			"w_datumdo.left=l_datumdo.right+8",
      "l_sort.top=l_datumod.bottom+12",
      "l_sort.left=l_datumod.left",
      "sortCombo.vcenter=l_sort.vcenter",
      "sortCombo.left=w_datumod.left",
			"l_konto.top=l_sort.bottom+12",
			"l_konto.left=l_sort.left",
			"w_konto.vcenter=l_konto.vcenter",
			"w_konto.left=w_datumod.left",
			"Ckonto.vcenter=l_konto.vcenter",
			"Ckonto.left=w_konto.right+8",
			"Ckonto.right=wkplus.left-16",
			"wkminus.right=form.right-20",
			"wkminus.vcenter=Ckonto.vcenter",
			"wkplus.right=wkminus.left-4",
			"wkplus.vcenter=Ckonto.vcenter",
			"l_partner.top=form.vcenter+10",
			"l_partner.left=l_konto.left",
			"w_partner.vcenter=l_partner.vcenter",
			"w_partner.left=w_konto.left",
			"Cpartner.vcenter=l_partner.vcenter",
			"Cpartner.left=w_partner.right+8",
			"Cpartner.right=wpplus.left-16",
			"wpminus.right=form.right-20",
			"wpminus.vcenter=Cpartner.vcenter",
			"wpplus.right=wpminus.left-4",
			"wpplus.vcenter=Cpartner.vcenter",
			"kpane.top=l_konto.bottom+12",
			"kpane.left=l_konto.left",
			"kpane.right=Ckonto.right",
			"kpane.bottom=l_partner.top-12",
			"ppane.top=l_partner.bottom+12",
			"ppane.left=l_partner.left",
			"ppane.right=Cpartner.right",
			"ppane.bottom=l_datumd.top-12",
			"l_datumd.left=l_konto.left",
			"l_datumd.bottom=por.top-12",
			"b_datumd.bottom=l_datumd.bottom",
			"b_datumd.left=l_datumd.right+20",
			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",
			"wizlaz.bottom=form.bottom-8",
			"wizlaz.hcenter=form.hcenter",
			"wstampa.bottom=wizlaz.bottom",
			"wstampa.top=wizlaz.top",
			"wstampa.right=wizlaz.left-4",
			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4"			
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_datumd", l_datumd);
		textControlsPane.add("b_datumd", b_datumd);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("l_sort", l_sort);
		textControlsPane.add("sortCombo", sortCombo);
		textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckonto", Ckonto);
		textControlsPane.add("wkplus", wkplus);
		textControlsPane.add("wkminus", wkminus);
		textControlsPane.add("l_partner", l_partner);
		textControlsPane.add("w_partner", w_partner);
		textControlsPane.add("Cpartner", Cpartner);
		textControlsPane.add("wpplus", wpplus);
		textControlsPane.add("wpminus", wpminus);
		textControlsPane.add("kpane", kpane);
		textControlsPane.add("ppane", ppane);
    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
		
		// Adds an account only when GetNazkon returns a non-empty entry that is not already in the
		// list; otherwise it beeps and returns focus to the account combo. This rejects unknown
		// codes, codes not flagged kupdob = 'D' and duplicates.
		wkplus.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){		
				String konto = w_konto.getText();
				konto = GetNazkon(p_poduzece, konto);
  			if(konto.equals("") || konto.equals("0") || alreadyInList(klistModel,konto)){
  		    Toolkit.getDefaultToolkit().beep();
  		    Ckonto.requestFocusInWindow();
  		    return;
  			}
  			
        // New entries go just after the current selection, or at the top when nothing is selected.
        // For example, with index 2 selected the entry is inserted at 3 and becomes the new
        // selection.
        int index = klist.getSelectedIndex();
        if (index == -1) 
        	index = 0;
        else 
          index++;
            
        klistModel.insertElementAt(konto, index);
    		wkminus.setEnabled(true);
    		Ckonto.requestFocusInWindow();

        klist.setSelectedIndex(index);
        klist.ensureIndexIsVisible(index);

			}
		});

    // Removes the selected account. If the last row was removed, selection moves up one. For
    // example, removing index 2 from three entries leaves size 2, so index 1 is selected. An
    // emptied list disables the button.
    wkminus.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        int index = klist.getSelectedIndex();
        if (index == -1) {
          return;
        }
        klistModel.remove(index);
      
        int size = klistModel.getSize();
			
        if (size == 0) { // Lista je prazna
          wkminus.setEnabled(false);
          
        } else { //Select an index.
          if (index == klistModel.getSize()) 
            index--;
            
          klist.setSelectedIndex(index);
          klist.ensureIndexIsVisible(index);
        }
      }
    });

    // Mirrors the account + handler for partners, using GetNazpart; there is no kupdob filter on
    // this lookup.
    wpplus.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
				String partner = w_partner.getText();
				partner = GetNazpart(p_poduzece, partner);
  			if(partner.equals("") || partner.equals("0") || alreadyInList(plistModel,partner)){
  		    Toolkit.getDefaultToolkit().beep();
  		    Cpartner.requestFocusInWindow();
  		    return;
  			}
  			
        int index = plist.getSelectedIndex();
        if (index == -1) 
        	index = 0;
        else 
          index++;
            
        plistModel.insertElementAt(partner, index);
    		wpminus.setEnabled(true);
    		Cpartner.requestFocusInWindow();

        plist.setSelectedIndex(index);
        plist.ensureIndexIsVisible(index);

      }
    });

    // Same removal and reselection rule as the account - button, applied to the partner list.
    wpminus.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        int index = plist.getSelectedIndex();
        if (index == -1) {
          return;
        }
        plistModel.remove(index);
      
        int size = plistModel.getSize();
			
        if (size == 0) { // Lista je prazna
          wpminus.setEnabled(false);
          
        } else { //Select an index.
          if (index == plistModel.getSize()) 
            index--;
            
          plist.setSelectedIndex(index);
          plist.ensureIndexIsVisible(index);
        }
      }
    });

		wstampa.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Parameter layout: 0 to 6 are the global values and operator, 7 and 8 are the
				// formatted date range, and 9 is the sort column list. 10 and 11 are
				// comma-separated account and partner codes, and 12 is the due-date flag. Entry 13
				// stays empty.
				String[] par = new String[] {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
			  try {
  				par[6] = p_operater;
          par[7] = Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
          par[8] = Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
  				// This column list is the fallback when no sort item is selected or the selection
  				// matches none of the three labels below.
  				par[9] = "si, temelj, bst";
          String ssort = "";
          try{
            // A missing selection throws inside this try and leaves ssort empty, which keeps the
            // fallback order.
            ssort = sortCombo.getModel().getSelectedItem().toString();
          } catch (Exception e1){}
          // These comparisons use the same Fun.Convert strings that filled the combo, so the
          // labels here must stay identical to the addItem calls.
          if( ssort.compareTo( Fun.Convert("Datum dospije}a, Veza") ) == 0 ){
            par[9] = "datumd, veza, si, temelj,bst";
          }
          if( ssort.compareTo( Fun.Convert("Datum knji`enja, Veza") ) == 0 ){
            par[9] = "datumk, veza, si, temelj, bst";
          }
          if( ssort.compareTo( Fun.Convert("Veza, Simbol, Broj temeljnice") ) == 0 ){
            par[9] = "veza, si, temelj, bst";
          }

          String kontos = "";
          // Builds a comma-separated code list from the first six characters of each entry. For
          // example, two accounts produce the first entry's code, a comma and space, then the
          // second's. An empty list gives an empty string.
          for( int i=0; i < klistModel.getSize(); i++ ){
            if( i > 0 ) kontos += ", ";
  				  kontos += klistModel.get(i).toString().substring(0,6);
          }
  				par[10] = kontos;
          String pars = "";
          for( int i=0; i < plistModel.getSize(); i++ ){
            if( i > 0 ) pars += ", ";
  				  pars += plistModel.get(i).toString().substring(0,6);
          }
  				par[11] = pars;
          if( b_datumd.isSelected() ){
    				par[12] = "1";
          } else {
    				par[12] = "0";
          }
					// The listing itself is produced by Sd06p01_1 from par; a BMException thrown
					// anywhere in this block is shown to the user in an error dialog, while other
					// exceptions are only printed.
					Sd06p01_1 myprg = new Sd06p01_1(par);
					try{
					  myprg.wait(100);
					} catch (java.lang.RuntimeException e1){
					} 
					poruka.setText(Fun.Convert(" ") );
				} catch (BMException ep){
					Fun.ErrDialog(frame, ep.getMessage());
        } catch (java.lang.Exception ex ){
          ex.printStackTrace();
				}
			}
		});
		
		// Hides the window, closes the shared connection and disposes the frame. After this, the
		// lookup methods can no longer query.
		wizlaz.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)	{
				setVisible(false);
				try {
				  con.close();
				} catch( Exception sqle ){
				  sqle.printStackTrace();
				  System.out.println( sqle.getMessage() );
				}
				dispose();
			}
		});
		
		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				// The help document path is the configured help directory plus the program's help
				// name with a .pdf extension, passed to Fun.run.
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
				try {
				  Fun.run(ppp);
				} catch (java.lang.Exception e){
					e.printStackTrace();
				}
			}
		});
		
		setContentPane(textControlsPane);
		
		// Velicina prozora
		setSize(563, 455);
		Fun.center( this);
		setVisible(true);

	}	
	
  /**
   * Duplicate detection compares whole display strings with equals. This works because the same
   * code always yields the same code - name text from the lookup.
   */
  protected boolean alreadyInList(DefaultListModel listModel,
      String name) {
    return listModel.contains(name);
}
	
	/**
	 * Returns the six-position code and the two name parts joined as one entry, or an empty string
	 * when the code is not numeric, no partner matches, or the query fails. Only the first
	 * matching row is read.
	 */
	public String GetNazpart( String poduzece, String sifpart) {
		String sql;
		String res = "";
		try {
			// Sifra partnera mora biti broj
			sql  = "select sifpart, nazpart1, nazpart2" + 
			       "   from tpartner " +
					   "  where poduzece = " + poduzece + 
					   "   and sifpart  = " + Long.parseLong(sifpart);
			// Potrebno otvoriti cursor
			Statement stmt_read   = con.createStatement();
			// The statement and result set are closed only when no exception occurs before these
			// close calls.
			ResultSet rs = stmt_read.executeQuery(sql);

			if( rs.next() ) {
        long   sifra = Fun.myGetLong(rs, "sifpart");
        String naz1  = Fun.myGetString(rs, "nazpart1").trim();
        String naz2  = Fun.myGetString(rs, "nazpart2").trim();
        res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1 + naz2;
			}
			rs.close();
			stmt_read.close();
		} catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		return res;

	}

	/**
	 * Returns code - name for an account of the given company whose kupdob column is 'D'.
	 * Otherwise it returns an empty string, which includes non-numeric input and query errors, and
	 * the + handler treats that as a rejection.
	 */
	public String GetNazkon( String poduzece, String konto) {
		String sql;
		String res = "";
		try {
			// Konto mora biti broj
			sql  = "select konto, nazivk" + 
			       "   from tkonto " +
					   "  where poduzece = " + poduzece + 
					   "   and konto    = " + Long.parseLong(konto) +
					   "   and kupdob   = 'D'";
			// Potrebno otvoriti cursor
			Statement stmt_read   = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if( rs.next() ) {
  			long   sifra = Fun.myGetLong(rs, "konto");
        String naz1  = Fun.myGetString(rs, "nazivk").trim();
        res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;
			}
			rs.close();
			stmt_read.close();
		} catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		return res;
	}
	
	/**
	 * Required by the ActionListener interface but does nothing; the form is never registered as a
	 * listener itself.
	 */
	public void actionPerformed(ActionEvent e){
	}

	// ********** START main function **********
	public static void main(String[] args){
		// The constructor already makes the window visible, so main only builds the form from the
		// command-line arguments.
		Sd06p01 m = new Sd06p01(args);
		m.show();
	}
}
