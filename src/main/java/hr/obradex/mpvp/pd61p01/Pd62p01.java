/*
 * Opens a Swing window that lists one company's PDV periods (from date, to date, status), read
 * over JDBC from table tpdv_2014, and hands the selected row to other forms. The constructor reads
 * settings through IniXml, opens the connection kept in con, fills the JTable through
 * getFileStats, and then wires the buttons. Most handlers pack the seven context values from args,
 * plus data from the selected row, into a String array and call another class's main. Forms given
 * f1 can reach the public pomrefresh, which rereads the rows and rebuilds the column setup that a
 * new model discards. ColorCellRenderer tints each row by its status value, and the connection is
 * closed when the window closes.
 */
package hr.obradex.mpvp.pd61p01;

import hr.obradex.button.arhiva.arhiva_button;
import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.kontrola.kontrola_button;
import hr.obradex.button.kreiraj.kreiraj_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.tools.tools_button;
import hr.obradex.button.xml.xml_button;
import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pd62p01 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf", giving
	 * a path ending in "/Pd62p01.pdf".
	 */
	public String w_prghelp = "Pd62p01";

	/**
	 * Paths read from the IniXml settings in the constructor, each looked up with "N/A" passed as
	 * the default for a missing key.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String  sNameOfPdf = "";
	public String  acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * JDBC settings from the same configuration, used in the constructor to open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Shared connection opened in the constructor and used by every getFileStats call, including
	 * those made by pomrefresh; it is closed in the windowClosing handler.
	 */
	public Connection con = null;

	/**
	 * Row count from the last getFileStats count query; it caps how many result rows are copied
	 * into the table.
	 */
	public int wbrojac=0;

	/**
	 * Status line under the table; handlers write red hints here, such as a prompt to select a
	 * row, and clear it by setting a single space.
	 */
	protected JLabel poruka;
	/**
	 * Context passed in by the caller as args[0] to args[6], in this order; each handler that
	 * opens another form copies the first six into par[0..5] and w_operater into par[6].
	 */
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status = "0",w_operater = "";

	/**
	 * Reference to this frame, needed because inside the anonymous listeners this means the
	 * listener; it is passed as the second argument to the Pd62p01_1 to Pd62p01_6 calls.
	 */
	Pd62p01 f1;
	public JTable jt;
	/**
	 * Model that pomrefresh loads; the table starts on its own model built from the constructor's
	 * data and switches to this one on the first refresh.
	 */
	public DefaultTableModel _model;
	/**
	 * Column headers, kept so pomrefresh can rebuild the model with the same three names.
	 */
	public Vector vnames;
	/* Konstruktor */

	public Pd62p01(String[] args) {
		// args must hold at least seven entries, copied into w_poduzece through w_operater; fewer
		// throw ArrayIndexOutOfBoundsException, which main catches and reports. Settings are
		// loaded before the connection is opened, and the connection before getFileStats runs,
		// because getFileStats reads con.
		super();
		_model = new DefaultTableModel();
		super.setTitle("2015 - PDV obrazac");
		f1 = this;
	    this.setSize(770,650);
	    Fun.center(this);
	    w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina  = args[4];
	    w_status = args[5];
	    w_operater = args[6];
		// IniXml must be initialised before opcije is read below; a failure here is only printed
		// and construction carries on.
		try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try
		{  
			String databaseDriverName=dbDriver;
			// Loading the driver class lets it register with DriverManager, so getConnection can
			// find a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			// If the driver or connection fails, con stays null and the error is shown.
			con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch(Exception sqle)
		{
			sqle.printStackTrace();
		    // The error is printed and shown in a dialog, and construction continues.
		    System.out.println(sqle.getMessage()); Fun.ErrDialog(this, sqle.getMessage());}


		// --------------------------------handle the window closing requests
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Any failure while closing, including a null con after a failed connect, is
				// swallowed by the empty catch.
				try {
				    con.close();
				}
				catch(Exception e1) {};
			}
		});
// ---------------------------------build a column header for the table

		Vector stats = getFileStats(args[0]);

        // The rows in stats come from getFileStats(args[0]); the three headers match the three
        // cells each row holds: from date, to date and status.
        vnames = new Vector();
        vnames.add(Fun.Convert("Od datuma"));
        vnames.add(Fun.Convert("Do datuma"));
        vnames.add(Fun.Convert("Status"));


		// -------------------------------build the table for display
		jt = new JTable(stats,vnames) {
			private static final long serialVersionUID = 1L;
			// Every cell is read-only, so all changes go through the buttons and the forms they
			// open.
			public boolean isCellEditable(int rowIndex,int mColIndex){
			    return false;
			}
		};

		// Auto-resize is off so the preferred widths set below are kept as given, and the scroll
		// pane scrolls horizontally when needed.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		// jsp is later added to textControlsPane, and Swing moves a component to its new parent;
		// setContentPane then replaces this pane altogether.
		getContentPane().add(jsp,"Center");
		getContentPane().setBounds(75,90,800,800);

 //----------------------------------------------- set the column widths
	    Font pomfont = new Font("Dialog", Font.BOLD, 15);
	    jt.getTableHeader().setFont(pomfont);
	    // Widths of 200, 200 and 56 pixels for the two dates and the status; pomrefresh repeats
	    // these after it swaps the model.
	    jt.getColumnModel().getColumn(0).setPreferredWidth(200);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(200);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(56);

		 //---- Oblikovanje formata stupaca (poravnavanje, zaokruživanje)
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT );
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT );
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER );
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT );

		// Both date columns are right-aligned and the status is centred; all three use
		// ColorCellRenderer, so every cell of a row gets the same status tint.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_center);

 //----------------------------------------- JB_dodavanje
		JButton JB_dodavanje =  new dodaj_button();
		JB_dodavanje.setToolTipText("Dodavanje porezne prijave ");
		JB_dodavanje.setBorderPainted(false);
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
//----------------------------------------- JB_ispravi
		JButton JB_ispravak = new ispravak_button();
		JB_ispravak.setToolTipText("Ispravak selektirane stavke");
		JB_ispravak.setBorderPainted(false);
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
//----------------------------------------- JB_brisi
		JButton JB_brisi = new brisi1_button();
		JB_brisi.setBorderPainted(false);
		JB_brisi.setToolTipText("Briši stavku");
//----------------------------------------- JB_stampa
		JButton JB_stampa = new stampa_button();
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JB_stampa.setBorderPainted(false);
		JB_stampa.setToolTipText("Štampa ");
//----------------------------------------- JB_XML
		JButton JB_XML = new xml_button();
		JB_XML.setBorderPainted(false);
		JB_XML.setToolTipText("Kreiraj XML");
		JButton JB_trazi = new JButton(Fun.Convert("        Tra`i        "));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
//----------------------------------------- JB_refresh
		JButton JB_refres = new ispravak1_button();
		JB_refres.setBorderPainted(false);
		JB_refres.setMnemonic(KeyEvent.VK_I);
		JB_refres.setToolTipText("Osvježi");
//----------------------------------------- JB_help
		JButton JB_help = new help_button();
		JB_help.setBorderPainted(false);
		JB_help.setToolTipText("Pomoć");
		JB_help.setMnemonic(KeyEvent.VK_H);
//----------------------------------------- JB_Kreiraj
		JButton JB_kreiraj = new kreiraj_button();
		JB_kreiraj.setBorderPainted(false);
		JB_kreiraj.setToolTipText("Kreiraj poreznu prijavu");

//----------------------------------------- JB_god
		JButton JB_god = new tools_button();
		JB_god.setBorderPainted(false);
		JB_god.setToolTipText("Kreiraj godišnju prijavu");
//----------------------------------------- JB_status
		JButton JB_status = new kontrola_button();
		JB_status.setToolTipText("Promijeni status obračuna poreza");
		JB_status.setBorderPainted(false);
		JB_status.setMnemonic(KeyEvent.VK_S);
//----------------------------------------- JB_dokumenti
		JButton JB_dokumenti = new arhiva_button();
		JB_dokumenti.setToolTipText("Arhiva dokumenata"); 
		JB_dokumenti.setBorderPainted(false);
		JB_dokumenti.setMnemonic(KeyEvent.VK_D);
//----------------------------------------- ACTION LISTENER LIST
        JB_dokumenti.addActionListener(
                 new ActionListener() {
                 public void actionPerformed(ActionEvent evt) {
                     int yk = jt.getSelectedRow();
                     // par[0..5] carry the context; par[6] first holds the program code checked by
                     // Autorizacija and, once authorised, holds the operator instead.
                     String[] par={"","","","","","","","","","","","","","","","",""};
                     par[0]= w_poduzece;
                     par[1]= w_nivo;
                     par[2]= w_skladiste;
                     par[3]= w_trgovina;
                     par[4]= w_godina;
                     par[5]= w_status;
                     par[6]= "Mp52p01";
                     if (Autorizacija.Autorizacija(par) ) {
                    	 try {
                    		 // With no selected row, getSelectedRow returns -1 and only a hint is
                    		 // shown.
                    		 if (yk > -1)  { 
                    			 par[6]= w_operater;
                    			 par[7]= "610";
                     			//---datum dd.mm.yyyy -> yyyymmdd
                                String ddd = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();
                                // The cell is read through convertColumnIndexToView(0), so the
                                // from date is found even if the columns were dragged into another
                                // order. The slicing expects dd.mm.yyyy: "31.03.2015" gives day
                                // "31", month "03", year "2015" and novi_datum "20150331". A
                                // shorter string throws, and the catch below prints the trace.
                                String dday = ddd.substring(0,2);
                                String dmonth    = (ddd.substring(3,5));
                                String dyear    = ddd.substring(6);
                                String novi_datum= dyear+dmonth+dday;
                     			par[8]= novi_datum;
                                par[9]= w_poduzece;
                                // Do02p01 receives the operator, the fixed value "610", the
                                // yyyymmdd from date and the company in par[6..9].
                                Do02p01.main(par);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert("pregledo dokumenttt "));
                    		 } else {
                    			 poruka.setForeground(Color.red);
                    			 poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
                    		 }
                    	 } catch(Exception ep) {
                    		 // Any exception that reaches here is only printed, and the status
                    		 // line keeps its previous text.
                    		 ep.printStackTrace();
                    	 }
                     }
                     else {
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));
                     }
                 }
                 }
         );
        JB_status.addActionListener(
                 new ActionListener() {
                 public void actionPerformed(ActionEvent evt) {
                     // Passes the selected row's from date, to date and status as par[7..9], with
                     // par[10]=" " and par[11]="0", to Pd62p01_6 together with this frame.
                     int yk = jt.getSelectedRow();
                     String[] par={"","","","","","","","","","","","","","","",""};
                     par[0]= w_poduzece;
                     par[1]= w_nivo;
                     par[2]= w_skladiste;
                     par[3]= w_trgovina;
                     par[4]= w_godina;
                     par[5]= w_status;
                     par[6]= "Pd22p01";
                     try {
                    	 if (yk > -1)  { 
                    			 par[6]= w_operater;
                    			 // These reads use view column indexes 0 to 2 directly, so they
                    			 // follow the current on-screen column order.
                    			 par[7]= jt.getValueAt(yk,0).toString();
                                 par[8]= jt.getValueAt(yk,1).toString();
                                 par[9]= jt.getValueAt(yk,2).toString();
                                 par[10]= " ";
                                 par[11]= "0";
                                 Pd62p01_6.main(par,f1);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(" "));
                    		 } else {
                    			 poruka.setForeground(Color.red);
                    			 poruka.setText(Fun.Convert("Selektiraj obračun PDV-a za promjenu statusa"));
                    		 }
                    	 } catch(Exception ep) {
                    		 ep.printStackTrace();
                    	 }
                     }
                 }
         );
        JB_dodavanje.addActionListener(
                new ActionListener() {
                 public void actionPerformed(ActionEvent evt) {
                     // No selection is needed: par[7] and par[8] stay empty, and Pd62p01_2 gets
                     // only the context, the operator and this frame.
                     String[] par={"","","","","","","","","","","",""};
                     par[0]= w_poduzece;
                     par[1]= w_nivo;
                     par[2]= w_skladiste;
                     par[3]= w_trgovina;
                     par[4]= w_godina;
                     par[5]= w_status;
                     par[6]= "Pd62p01_1";
                     try {
                    			 par[6]= w_operater;
                    			 par[7]= "";
                                 par[8]= "";
                                 Pd62p01_2.main(par,f1);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(" "));
                    		 
                    	 } catch(Exception ep) {
                    		 ep.printStackTrace();
                    	 }
                     }
                 }
        );
        JB_ispravak.addActionListener(
                new ActionListener() {
                 public void actionPerformed(ActionEvent evt) {
                     // The selected row's two dates go into par[7] and par[8], with par[9] and
                     // par[10] set to " " and par[11] to "0", for Pd62p01_1.
                     int yk = jt.getSelectedRow();
                     String[] par={"","","","","","","","","","","","","","","",""};
                     par[0]= w_poduzece;
                     par[1]= w_nivo;
                     par[2]= w_skladiste;
                     par[3]= w_trgovina;
                     par[4]= w_godina;
                     par[5]= w_status;
                     par[6]= "Pd22p01_1";
                     try {
                    	 if (yk > -1)  { 
                    			 par[6]= w_operater;
                                 par[7]= jt.getValueAt(yk,0).toString();
                                 par[8]= jt.getValueAt(yk,1).toString();
                                 par[9]= " ";
                                 par[10]= " ";
                                 par[11]= "0";
                                 Pd62p01_1.main(par,f1);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(" "));
                    		 } else {
                    			 poruka.setForeground(Color.red);
                    			 poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
                    		 }
                    	 } catch(Exception ep) {
                    		 ep.printStackTrace();
                    	 }
                     }
                 }
         );
        JB_brisi.addActionListener(
                new ActionListener() {
                 public void actionPerformed(ActionEvent evt) {
                     // Same parameters as the correction handler, but the call opens Pd62p01_5.
                     int yk = jt.getSelectedRow();
                     String[] par={"","","","","","","","","","","","","","","",""};
                     par[0]= w_poduzece;
                     par[1]= w_nivo;
                     par[2]= w_skladiste;
                     par[3]= w_trgovina;
                     par[4]= w_godina;
                     par[5]= w_status;
                     par[6]= "Pd22p01";
                     try {
                    	 if (yk > -1)  { 
                    			 par[6]= w_operater;
                    			 par[7]= jt.getValueAt(yk,0).toString();
                                 par[8]= jt.getValueAt(yk,1).toString();
                                 par[9]= " ";
                                 par[10]= " ";
                                 par[11]= "0";
                                 Pd62p01_5.main(par,f1);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(" "));
                    		 } else {
                    			 poruka.setForeground(Color.red);
                    			 poruka.setText(Fun.Convert("Selektiraj obračun PDV-a za brisanje"));
                    		 }
                    	 } catch(Exception ep) {
                    		 ep.printStackTrace();
                    	 }
                     }
                 }
         );


        JB_stampa.addActionListener(
                new ActionListener() {
                 public void actionPerformed(ActionEvent evt) {
                     // Same parameters as the correction handler; opens Pd61p04_23, which is not
                     // given this frame.
                     int yk = jt.getSelectedRow();
                     String[] par={"","","","","","","","","","","","","","","",""};
                     par[0]= w_poduzece;
                     par[1]= w_nivo;
                     par[2]= w_skladiste;
                     par[3]= w_trgovina;
                     par[4]= w_godina;
                     par[5]= w_status;
                     par[6]= "Pd22p01";
                     try {
                    	 if (yk > -1)  { 
                    			 par[6]= w_operater;
                                 par[7]= jt.getValueAt(yk,0).toString();
                                 par[8]= jt.getValueAt(yk,1).toString();
                                 par[9]= " ";
                                 par[10]= " ";
                                 par[11]= "0";
                                 Pd61p04_23.main(par);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(" "));
                    		 } else {
                    			 poruka.setForeground(Color.red);
                    			 poruka.setText(Fun.Convert("Selektiraj obračun PDV-a za štampu"));
                    		 }
                    	 } catch(Exception ep) {
                    		 ep.printStackTrace();
                    	 }
                    	 }
                    
                 }
         );

        
        JB_XML.addActionListener(
                new ActionListener() {
                 public void actionPerformed(ActionEvent evt) {
                     // Same parameters as the correction handler; opens Pd63p01, also without this
                     // frame.
                     int yk = jt.getSelectedRow();
                     String[] par={"","","","","","","","","","","","","","","",""};
                     par[0]= w_poduzece;
                     par[1]= w_nivo;
                     par[2]= w_skladiste;
                     par[3]= w_trgovina;
                     par[4]= w_godina;
                     par[5]= w_status;
                     par[6]= "Pd43p01";
                     try {
                    	 if (yk > -1)  { 
                    			 par[6]= w_operater;
                                 par[7]= jt.getValueAt(yk,0).toString();
                                 par[8]= jt.getValueAt(yk,1).toString();
                                 par[9]= " ";
                                 par[10]= " ";
                                 par[11]= "0";
                                 Pd63p01.main(par);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(" "));
                    		 } else {
                    			 poruka.setForeground(Color.red);
                    			 poruka.setText(Fun.Convert("Selektiraj obračun PDV-a za export"));
                    		 }
                    	 } catch(Exception ep) {
                    		 ep.printStackTrace();
                    	 }
                     }
                 }
            
        );

        JB_refres.addActionListener(
            new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// Reloads the table from the database and resets the status line.
            	pomrefresh();
            }
        });


		JB_help.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						String[] ppp = {""};
						// The PDF path is built from helpDirectory and passed to Fun.run; if the
						// setting was missing, the path begins with "N/A".
						ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
						try { Fun.run(ppp); } catch(Exception e) { e.printStackTrace(); }
					}
				}
				);



        JB_kreiraj.addActionListener(
                new ActionListener() {
                 public void actionPerformed(ActionEvent evt) {
                     // No selection is needed: the dates stay empty, par[9] and par[10] are " "
                     // and par[11] is "0", and Pd62p01_3 is opened with this frame.
                     String[] par={"","","","","","","","","","","","","","","",""};
                     par[0]= w_poduzece;
                     par[1]= w_nivo;
                     par[2]= w_skladiste;
                     par[3]= w_trgovina;
                     par[4]= w_godina;
                     par[5]= w_status;
                     par[6]= "Pd42p01";
                     try {
                    			 par[6]= w_operater;
                    			 par[7]= "";
                                 par[8]= "";
                                 par[9]= " ";
                                 par[10]= " ";
                                 par[11]= "0";
                                 Pd62p01_3.main(par,f1);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(" "));
                    	 } catch(Exception ep) {
                    		 ep.printStackTrace();
                    	 }
                     }
                 }
        );
        JB_god.addActionListener(
                new ActionListener() {
                 public void actionPerformed(ActionEvent evt) {
                     // Same empty-date parameters as the create handler, but the call opens
                     // Pd62p01_4.
                     String[] par={"","","","","","","","","","","","","","","",""};
                     par[0]= w_poduzece;
                     par[1]= w_nivo;
                     par[2]= w_skladiste;
                     par[3]= w_trgovina;
                     par[4]= w_godina;
                     par[5]= w_status;
                     par[6]= "Pd42p01";
                     try {
                    			 par[6]= w_operater;
                    			 par[7]= "";
                                 par[8]= "";
                                 par[9]= " ";
                                 par[10]= " ";
                                 par[11]= "0";
                                 Pd62p01_4.main(par,f1);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(" "));
                    	 } catch(Exception ep) {
                    		 ep.printStackTrace();
                    	 }
                     }
                 }
        );

		// poruka is created only at this point; the handlers above use the field, not a local
		// variable, so they see this label when they run after construction.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
        Border border0=BorderFactory.createEmptyBorder(0,0,0,0);
        poruka.setBorder(border0);

		JPanel jpor = new JPanel();
        jpor.setLayout(new GridLayout());
        jpor.add(poruka);
        jpor.setPreferredSize(new Dimension(590, 20));

//----------------------------------------- okvir oko poruke
        JLabel l_okvir1 = new JLabel(" ");
        // l_okvir1 sits one pixel outside poruka on every side, per the l_okvir1 constraints, and
        // draws a lowered bevel frame around the message.
        l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
        l_okvir1.setBackground(Color.GREEN.darker());
// adding  components to JPanel textControlsPane using XmFormLayout
		JPanel textControlsPane = new JPanel();

		int w_x_koord = 200;
		int w_x_koord1 = 300;

		// Each string ties one edge of a named component to the form or to another component, with
		// a pixel offset; for example, "jsp.left=form.left+150" puts the table 150 px from the
		// left edge. The left column of buttons starts at jsp.left-100 and stacks downward with 10
		// px gaps. JB_status and JB_dokumenti form a right column aligned at jsp.right+100, and
		// JB_god sits 10 px above poruka, which is 20 px above the bottom.
		String[] constraints0 = {
			"poruka.bottom=form.bottom-20",
			"poruka.left=form.left+20",
			"poruka.right=form.right-20",
			"jsp.top=form.top+10",
			"jsp.left=form.left+150",
			"jsp.right=form.right-150",
			"jsp.bottom=form.bottom-70",
		    "JB_dodavanje.top=form.top+10",
		    "JB_dodavanje.left=jsp.left-100",
		    "JB_ispravak.top=JB_dodavanje.bottom+10",
		    "JB_ispravak.left=jsp.left-100",
		    "JB_brisi.top=JB_ispravak.bottom+10",
		    "JB_brisi.left=jsp.left-100",
			"JB_stampa.top=JB_brisi.bottom+10",
			"JB_stampa.left=jsp.left-100",
		    "JB_XML.top=JB_stampa.bottom+10",
		    "JB_XML.left=jsp.left-100",
			"JB_refres.top=JB_XML.bottom+10",
			"JB_refres.left=jsp.left-100",
			"JB_help.top=JB_refres.bottom+10",
			"JB_help.left=jsp.left-100",
		    "JB_kreiraj.top=JB_help.bottom+10",
		    "JB_kreiraj.left=jsp.left-100",
			"l_okvir1.top=poruka.top-1",
			"l_okvir1.left=poruka.left-1",
			"l_okvir1.right=poruka.right+1",
			"l_okvir1.bottom=poruka.bottom+1",
			
			"JB_status.top=form.top+10",
			"JB_status.right=jsp.right+100",
			"JB_dokumenti.top=JB_status.bottom+10",
			"JB_dokumenti.right=jsp.right+100",
			"JB_god.bottom=poruka.top-10",
			"JB_god.right=jsp.right+100"		};


		XmFormLayout mfm = new XmFormLayout(constraints0);
	    mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		// The names given to add are the ones the constraint strings use, so renaming a key here
		// means changing it in constraints0 too.
		textControlsPane.add("jsp",jsp);
		textControlsPane.add("JB_dodavanje",JB_dodavanje);
		textControlsPane.add("JB_ispravak",JB_ispravak);
		textControlsPane.add("JB_brisi",JB_brisi);
		textControlsPane.add("JB_stampa", JB_stampa);
		textControlsPane.add("JB_XML", JB_XML);
		textControlsPane.add("JB_refres", JB_refres);
		textControlsPane.add("JB_kreiraj", JB_kreiraj);
		textControlsPane.add("JB_god", JB_god);
		textControlsPane.add("JB_help", JB_help);
		textControlsPane.add("JB_status", JB_status);
		textControlsPane.add("JB_dokumenti", JB_dokumenti);
		textControlsPane.add("l_okvir1", l_okvir1);
		textControlsPane.add("poruka", poruka);

		// This constructed pane, not the default one, becomes the window's content.
		setContentPane(textControlsPane);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});
	}


	/* Čita obračune PDV-a poduzeća iz tablice tpdv_2014 u redove tablice */

public Vector getFileStats(String w_poduzece) {
	// Reads the rows for company w_poduzece whose datumdo is after 2009-12-31, newest datumod
	// first, and returns a Vector of three-cell row Vectors. Date.valueOf prints back as
	// 2009-12-31, so the filter text is " and datumdo > '2009-12-31' ". On any SQL error it prints
	// the error, shows a dialog and returns null.
	try {
		String where  = 		" and datumdo > "+"'"+Date.valueOf("2009-12-31")+"' ";
  				String sql = 		"select *   from tpdv_2014  where poduzece =         ?"
  						+where
  						+" order by poduzece,datumod desc ,datumdo ";
				// The same where clause is counted separately to give wbrojac before the rows are
				// read.
				String sql_count =  " select count(*) from tpdv_2014  where poduzece =         ?"+where;

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		ResultSet rs = stmt_read.executeQuery();

		PreparedStatement stmt_count = con.prepareStatement(sql_count);
		stmt_count.setString(1, w_poduzece);
		ResultSet rs1 = stmt_count.executeQuery();
		// count(*) always yields one row, so next() is called once without a check.
		rs1.next();
		wbrojac = rs1.getInt(1);
		rs1.close();
		stmt_count.close();

		Vector results = new Vector();
		Vector red=null;
		String ddd,dday,dmonth,dyear,novi_datum;
		int i=0;
		// The loop stops at whichever comes first, wbrojac rows or the end of rs, so a row
		// inserted between the two queries is not shown.
		for(i=0; i < wbrojac && rs.next(); i++) {
				red = new Vector();

				try {
					// Database text in yyyy-mm-dd form becomes dd.mm.yyyy: "2015-03-31" gives
					// substring(8) "31", substring(5,7) "03" and substring(0,4) "2015", which join
					// as "31.03.2015".
					ddd = rs.getString("datumod");
					dday = ddd.substring(8);
					dmonth    = (ddd.substring(5,7));
					dyear    = ddd.substring(0,4);
					novi_datum= dday + "."+dmonth + "."+dyear;
					red.add(novi_datum);

					ddd = rs.getString("datumdo");
					dday = ddd.substring(8);
					dmonth    = (ddd.substring(5,7));
					dyear    = ddd.substring(0,4);
					novi_datum= dday + "."+dmonth + "."+dyear;
					red.add(novi_datum);

			    }
				catch(Exception sqlf) {
					// A null or too-short date string throws above; the catch appends blank masks
					// in the dd.mm.yyyy shape instead.
					red.add("  .  .    ");
					red.add("  .  .    ");
				}
				// The status is read whatever happened to the dates; ColorCellRenderer later
				// parses it as an integer.
				red.add(Fun.myGetString(rs,"status"));
				results.add(red);
		}
        rs.close();
        stmt_read.close();
		return results;

	} catch(Exception sqle) {
		sqle.printStackTrace();
	    System.out.println(sqle.getMessage()); Fun.ErrDialog(this, sqle.getMessage());}
	return null;
}



/**
 * Rereads the rows, loads them into _model and makes that the table's model. setModel recreates
 * the columns from the model, dropping their widths and renderers, so the block below applies them
 * again, as the constructor did.
 */
public void pomrefresh() {
    Vector pom=getFileStats(w_poduzece);
    _model.setDataVector(pom,vnames);
    jt.setModel(_model);

	Font pomfont = new Font("Dialog", Font.BOLD, 15);
	jt.getTableHeader().setFont(pomfont);
	jt.getColumnModel().getColumn(0).setPreferredWidth(200);
	jt.getColumnModel().getColumn(1).setPreferredWidth(200);
	jt.getColumnModel().getColumn(2).setPreferredWidth(56);

	//---- Oblikovanje formata stupaca (poravnavanje, zaokruživanje)
	DecimalFormat kune = new DecimalFormat("##,###,##0.00");
	ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
	decimal_right.setHorizontalAlignment(SwingConstants.RIGHT );
	ColorCellRenderer renderer_right = new ColorCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT );
	ColorCellRenderer renderer_center = new ColorCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER );
	ColorCellRenderer renderer_left = new ColorCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT );

	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer_right);
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_right);
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_center);
	// Clears the message line after the reload.
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert(" "));

}



	/**
	 * Formats a date value as dd.MM.yyyy, right-aligned, so a Date for 31 March 2015 shows as
	 * "31.03.2015", and null shows as empty. The getDateInstance branch runs only if formatter has
	 * been set to null. The status tint is inherited from ColorCellRenderer.
	 */
	class DateRenderer extends ColorCellRenderer {
	private static final long serialVersionUID = 1L;
       DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
       public DateRenderer() {
           super();
       }
       public void setValue(Object value) {
           if (formatter==null) {
               formatter = DateFormat.getDateInstance();
               setHorizontalAlignment(SwingConstants.RIGHT  );
           }
           setText((value == null) ? "" : formatter.format(value));
           setHorizontalAlignment(SwingConstants.RIGHT  );
       }
   }
	   /**
	    * Lets DefaultTableCellRenderer build the cell, then sets its background from the row's
	    * status value, so all cells of a row share one colour.
	    */
	   class ColorCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		public ColorCellRenderer() {
		    super();
		}

		public Component getTableCellRendererComponent(
		    JTable table,
		    Object value,
		    boolean isSelected,
		    boolean hasFocus,
		    int row,
		    int column) {
		    Component pt = super.getTableCellRendererComponent(
		        table, value, isSelected, hasFocus, row, column
		    );
		    double dug=0;
		    // Model column 2 is converted to its view position first, because getValueAt takes
		    // view indexes. The cell must hold an integer string: "1" gives light green
		    // (224,240,224), while "0" or a negative number gives light red (240,224,224). A
		    // non-numeric status throws NumberFormatException while the cell is painted.
		    dug = Integer.parseInt((String)table.getValueAt(row, table.convertColumnIndexToView(2)));
		    if (dug>0)
		    	super.setBackground(new Color(224, 240, 224));
		    else
		    	super.setBackground(new Color(240, 224, 224));
		    return pt;
		}
	}
	  /**
	   * Shows Double values through its DecimalFormat; for example, 1234567.5 with "##,###,##0.00"
	   * shows as 1,234,567.50 in an English locale. Null becomes empty, and other values show
	   * their toString. The status tint still comes from ColorCellRenderer.
	   */
	  class ColorDecimalRenderer extends ColorCellRenderer {
		private static final long serialVersionUID = 1L;
		DecimalFormat formatter;
		/**
		 * Builds the DecimalFormat from a pattern string and delegates to the other constructor.
		 */
		ColorDecimalRenderer(String pattern) {
		    this(new DecimalFormat(pattern));
		}
		ColorDecimalRenderer(DecimalFormat formatter) {
		    super();
		    this.formatter = formatter;
		    setHorizontalAlignment(SwingConstants.RIGHT  );
		}

		public void setValue(Object value) {
		    if (value == null) {
		        setText("");
		    }
		    else if (value instanceof Double) {
		        setText(formatter.format(((Double)value).doubleValue()));
		    }
		    else {
		        setText(value.toString());
		    }
		}
	}

    /**
     * Builds the frame from args and shows it; any exception from construction, such as too few
     * args, is printed along with "Error in main".
     */
    public static void main(String[] args) {
	try {
  	    Pd62p01 tf = new Pd62p01(args);
  	    tf.setVisible(true);
        } 	catch(Exception e) {
	  e.printStackTrace();
	  System.out.println("Error in main");
      }
    }
}
