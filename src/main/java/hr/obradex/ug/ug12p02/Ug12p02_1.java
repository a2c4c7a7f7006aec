/*
 * Shows, in a table, the rows of tregos_ug for one company and one form id, with worker name and
 * municipality code pulled in by left joins, and opens further windows to edit or search them. The
 * constructor reads eight arguments, loads settings through IniXml and opens one JDBC connection,
 * which stays in con until the window closes. getFileStats runs the query and builds rows of
 * eleven values in the same order as the vnames headers. settable sets widths and renderers by
 * column index and has to run again whenever the model is replaced; pomrefresh does this after
 * re-querying.
 */
package hr.obradex.ug.ug12p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ug12p02_1 extends MyJFrame {

	/**
	 * The help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Ug12p02_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public int wbrojac = 0;
	JLabel poruka;
	/**
	 * Appended verbatim after the two bound conditions in getFileStats, so any text put here must
	 * continue the WHERE clause (for example start with " and "); while empty, only company and
	 * form id filter the rows.
	 */
	public String sql_where = "";
    /**
     * Arguments 0 to 6 are kept as given and passed on to Autorizacija and to the windows opened
     * by the buttons.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
	/**
	 * The raw argument 7 is forwarded to the edit window, and its integer form i_idob binds the
	 * second query parameter.
	 */
	String w_idob = "0";
	int i_idob = 0;

	Ug12p02_1 f1;
    JTable jt;
    Vector vnames;

	/**
	 * Only pomrefresh uses this model; the table built in the constructor starts with its own
	 * model.
	 */
	DefaultTableModel _model = new DefaultTableModel();


/**
 * Needs at least eight arguments; with fewer, reading args fails before any settings are read or a
 * connection is opened.
 */
public Ug12p02_1(String[] args) throws BMException {
	
	super.setTitle("Ispravak RS-a");
	setSize(800,530);
	Fun.center(this);
	f1=this;
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
	w_idob=args[7];
	i_idob=Fun.Str2Int(w_idob);

	// A form id that converts to 0 is refused before the settings are read or a connection is
	// opened.
	if(i_idob==0) {
	throw new BMException(Fun.Convert("Unesi identifikator obrasca"));
	}

	// A failed settings load is only printed; each lookup below supplies "N/A" as its default.
	try {
	IniXml.IniXml();
	} catch(Exception ep){
		ep.printStackTrace();
	}

	helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

    dbDriver=IniXml.opcije.get("dbDriver","N/A");
	dbUrl   =IniXml.opcije.get("dbUrl",   "N/A");
	dbUser  =IniXml.opcije.get("dbUser",  "N/A");
 	dbPassword=IniXml.opcije.get("dbPassword","N/A");


		try {
			String databaseDriverName = dbDriver;
			// Any failure while loading the driver or connecting is rethrown as BMException, so
			// the frame is never built without a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(Fun.Convert("Nije moguće spojiti se na bazu podataka:\n")+sqle.getMessage());
		}

// The connection is closed only from the window-closing event, and errors on close are ignored.
addWindowListener(
 	new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
		  try {
		  con.close();
		  } catch (Exception e1) {};
      };
    }
   );

// The query runs before the table exists, so the rows are there when the window first opens.
Vector stats = getFileStats();

// The header order must match the eleven values each row gets in getFileStats and the column
// indices used in settable and in the edit action.
vnames = new Vector();
vnames.add("Šifra");
vnames.add("MBG");
vnames.add("Prezime i Ime");
vnames.add("Općina");
vnames.add("Osnova");
vnames.add("Razdoblje");
vnames.add("Bruto");
vnames.add("Osn. za doprinos");
vnames.add("I stup");
vnames.add("II stup");
vnames.add("Neto");

	jt = new JTable(stats, vnames);
	// With auto-resize off, the preferred widths from settable are kept and the table scrolls
	// sideways instead of squeezing its columns.
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);

	JScrollPane jsp = new JScrollPane(jt);
	getContentPane().add(jsp, "Center");
	getContentPane().setBounds(75, 90, 800, 800);

	Font pomfont=new Font("Dialog", Font.BOLD, 12);
	jt.getTableHeader().setFont(pomfont);

	settable(); // nastimavanje širine kolona

   
    JButton JB_ispravak  = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
	
    JButton JB_trazi     = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
	
    JButton JB_refres    = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);

    JButton JB_help      = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);


    //osluškivanje akcija
	JB_ispravak.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent actionEvent) {
	  // Slots 0 to 5 carry the context, slot 6 first holds the program code to authorise and is
	  // then overwritten with the operator, and slots 7 to 9 carry the form id and the selected
	  // row's code and "Osnova" value.
	  String [] par = new String[] {"", "", "", "", "", "", "", "", "", ""};

		par[0]=p_poduzece; 
		par[1]=p_nivo;
		par[2]=p_skladiste;
		par[3]=p_trgovina;
		par[4]=p_godina;
		par[5]=p_status;
		par[6]="Ug12p02_1_2";

        // -1 when no row is selected, which leads to the message in the else branch instead of
        // opening the edit window.
        int yk = jt.getSelectedRow();
	    if(Autorizacija.Autorizacija(par)) {
            try {

   		    par[6]=p_operater;
			if(yk>-1) {

			par[7]=w_idob.trim();
			par[8]=jt.getValueAt(yk, 0).toString().trim();
			par[9]=jt.getValueAt(yk, 4).toString().trim();

		
			// The selection is cleared before the edit window opens, so a later click needs a new
			// choice of row.
			jt.clearSelection();

			Ug12p02_2.main(par,f1);
			
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(""));
			} else {
		 	
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
			}
			} catch(Exception ep){
				ep.printStackTrace();
			}
	
     	} else {
			Greska();
		}

     }
    });
	
	JB_trazi.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent actionEvent) {
	  // Seven slots are enough here, because the search window gets only the context and this
	  // program's own code.
	  String [] par = new String[] {"", "", "", "", "", "", ""};

		par[0]=p_poduzece; 
		par[1]=p_nivo;
		par[2]=p_skladiste;
		par[3]=p_trgovina;
		par[4]=p_godina;
		par[5]=p_status;
		par[6]="Ug12p02_1_4";

	    if(Autorizacija.Autorizacija(par)) {
            try {
			Ug12p02_3.main(par,f1);
			
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(""));
			} catch(Exception ep){
				ep.printStackTrace();
			}
	
     	} else {
			Greska();
		}

     }
    });
	
	JB_refres.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent actionEvent) {
    	pomrefresh();
     }
    });
	
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {

	   String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};

		try {
		Fun.run(ppp);
		} catch(Exception e) { e.printStackTrace();}

      }
    });


    //legenda
	poruka= new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel p1 = new JPanel();
	p1.add(poruka, BorderLayout.CENTER);

    //vrijednosti gumba
    JPanel p = new JPanel();
	p.add(JB_ispravak, BorderLayout.CENTER);
	p.add(JB_trazi, BorderLayout.CENTER);
	p.add(JB_refres, BorderLayout.CENTER);
	p.add(JB_help, BorderLayout.CENTER);

	// layout
	Container contentPane = getContentPane();
	// Adding jsp again moves it from Center to North, leaving Center for the message panel.
	contentPane.add(jsp, BorderLayout.NORTH);
	contentPane.add(p1, BorderLayout.CENTER);
	contentPane.add(p, BorderLayout.SOUTH);

}
// konec konstruktora


public Vector getFileStats() {

	try {
		String sql    = "";

		// The left joins keep a tregos_ug row even when it has no matching worker or municipality;
		// rows are sorted by worker code, then by the osob field.
		sql=("select t1.sifrad "+
   		     ",        t2.jmbg   "+ 
     		 ",        t2.prezime"+ 
     		 ",        t2.ime    "+ 
   		     ",        t3.sifrs  "+ 
        	 ",        t1.brobrad"+ 
     		 ",        t1.mjeobr "+ 
     		 ",        t1.godobr "+ 
     		 ",        t1.vrstobr"+ 
     		 ",        t1.osob   "+ 
     		 ",        t1.dat1   "+ 
     		 ",        t1.dat2   "+ 
     		 ",        t1.bruto  "+ 
     		 ",        t1.bruto1 "+ 
     		 ",        t1.mio1   "+ 
     		 ",        t1.mio2   "+ 
     		 ",        t1.placan "+ 
        	 "   from tregos_ug t1"+
        	 " left join tradniko_ug t2 on "+
			 "      t2.poduzece=t1.poduzece and "+ 
			 "      t2.sifrad=t1.sifrad "+ 
			 "   left join topcine t3 on "+
			 "       t3.sifopc=t2.opcinar "+
        	 " where "+
        	 "       t1.poduzece = ? "+ 
        	 " and t1.idob     = ? "+             
        	 sql_where+" order by t1.sifrad, t1.osob");

		PreparedStatement stmt_read  = con.prepareStatement(sql);
		// The company argument is converted here, while the form id was already converted in the
		// constructor.
		stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
		stmt_read.setInt(2, i_idob);
		ResultSet rs = stmt_read.executeQuery();

        Vector results = new Vector();
        Vector red=null;

		while (rs.next() ) {
        	red = new Vector();

			// šifra
			red.add(new Long(Fun.myGetLong(rs,"sifrad")));
			
			// mbg
			red.add(RFormat.StrRight("00000"+Fun.myGetLong(rs,"jmbg"),13));
			
			// Prezime i Ime
			red.add(Fun.myGetString(rs,"prezime").trim()+" "+Fun.myGetString(rs,"ime").trim());
			
			// Opæina
			red.add(new Integer(Fun.myGetInt(rs,"sifrs")));
			
			// osnova
			red.add(Fun.myGetString(rs,"osob").trim());
			
			// razdoblje
			red.add(Fun.myGetString(rs,"dat1").trim()+"-"+Fun.myGetString(rs,"dat2").trim());
			
			// bruto
			red.add(new Double(Fun.myGetDouble(rs,"bruto")));
			
			// osnova za doprinos
			red.add(new Double(Fun.myGetDouble(rs,"bruto1")));
			
			// I. stup
			red.add(new Double(Fun.myGetDouble(rs,"mio1")));
			
			// II. stup
			red.add(new Double(Fun.myGetDouble(rs,"mio2")));
			
			// neto
			red.add(new Double(Fun.myGetDouble(rs,"placan")));
			
         // Each row holds exactly eleven values, one for each header in vnames.
         results.add(red);
      }
		rs.close();
		stmt_read.close();
		return results;
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		Fun.ErrDialog(f1, Fun.Convert("Greška kod čitanja podataka:\n")+sqle.getMessage());
		// On any failure the user sees a dialog and null is returned; pomrefresh checks for null
		// and then keeps the rows already shown.
		return null;
	}
}
// konec metode

public void settable(){

	// Column indices follow the order of vnames; if a header is added or moved, these indices and
	// the renderers below must change with it.
	jt.getColumnModel().getColumn(0).setPreferredWidth(35); // šifra
	jt.getColumnModel().getColumn(1).setPreferredWidth(100); // mbg
	jt.getColumnModel().getColumn(2).setPreferredWidth(130); // Prezime i Ime
	jt.getColumnModel().getColumn(3).setPreferredWidth(50);  // opæina
	jt.getColumnModel().getColumn(4).setPreferredWidth(50); // osnova
	jt.getColumnModel().getColumn(5).setPreferredWidth(60);  // razdoblje
	jt.getColumnModel().getColumn(6).setPreferredWidth(75);  // bruto
	jt.getColumnModel().getColumn(7).setPreferredWidth(75);  // osnova za doprinos
	jt.getColumnModel().getColumn(8).setPreferredWidth(60);  // I stup
	jt.getColumnModel().getColumn(9).setPreferredWidth(60);  // II. stup
	jt.getColumnModel().getColumn(10).setPreferredWidth(70); // neto

	// Groups thousands and always shows two decimals, so 1234567.5 is shown as 1,234,567.50 with
	// the separators of the default locale.
	DecimalFormat kune     = new DecimalFormat("##,###,##0.00");

	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer_right);

	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_right);

	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_left);

	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	namecol3.setCellRenderer(renderer_center);

	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	namecol4.setCellRenderer(renderer_center);

	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	namecol5.setCellRenderer(renderer_center);

	// Columns 6 to 10 hold Double values and are drawn through DecimalRenderer with the
	// two-decimal format.
	TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	namecol6.setCellRenderer(new DecimalRenderer(kune));
	
	TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	namecol7.setCellRenderer(new DecimalRenderer(kune));

	TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	namecol8.setCellRenderer(new DecimalRenderer(kune));

	TableColumn namecol9 = jt.getColumnModel().getColumn(9);
	namecol9.setCellRenderer(new DecimalRenderer(kune));

	TableColumn namecol10 = jt.getColumnModel().getColumn(10);
	namecol10.setCellRenderer(new DecimalRenderer(kune));

}
// kraj metode


	public void pomrefresh(){

		Vector pom = getFileStats();
		if (pom == null) {
			return;
		}
        // setDataVector rebuilds the columns, which drops the widths and renderers, so settable
        // has to be called again afterwards.
        _model.setDataVector(pom, vnames);
        // After the first refresh the table switches from its constructor model to _model, and
        // later refreshes reuse _model.
        jt.setModel(_model);
		settable(); // nastimavanje širine kolona

	}
// kraj metode

	private void Greska() {
		// Shown whenever Autorizacija refuses the program code placed in slot 6.
		Fun.ErrDialog(f1, Fun.Convert("Niste autorizirani da\npristupite programu."));
	}	
// konec metode

	public static void main(String[] args) throws BMException {
	 	// The frame is shown only if the constructor returns; a zero form id or a failed
	 	// connection ends main with BMException.
	 	Ug12p02_1 tf = new Ug12p02_1(args);
    	tf.setVisible(true);
	}

}
