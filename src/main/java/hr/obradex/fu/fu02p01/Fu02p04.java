/*
 * Shows a Swing window listing current objects (tobjekt rows with no ddo) for one poduzece and oj,
 * filtered by municipality code, partner code and substrings of street and place, and lets the
 * user edit only the spremnik column in place. The constructor reads settings, opens one JDBC
 * connection held in con, builds the filter fields and the table, and fills the table from
 * getFileStats. Osvježi and pomrefresh rerun that query and reapply the column setup through
 * set_table_property. Each finished spremnik edit goes through Cell_0_Editor.stopCellEditing into
 * azur_sprem, which updates the database at once and reports failures through werrmsg and the
 * poruka label.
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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

/**
 * Azuriranje naziva spremnika za objekt
 */

public class Fu02p04 extends MyJFrame{
	//
	//
	// Some variables
	//
	public String  w_prghelp     = "Fu02p04";
	public String  helpDirectory = "";
	public String  databaseDirectory = "";
	public String  sNameOfPdf    = "";
	public String  acrobatpath   = "";
	public String  pdfDirectory  = "";
	public String  dbDriver      = "";
	public String  dbUrl         = "";
	public String  dbUser        = "";
	public String  dbPassword    = "";
	/**
	 * Single connection shared by getFileStats and azur_sprem; it stays null if the driver or
	 * connection step in the constructor fails, and is closed by the window-closing listener and
	 * the Izlaz button.
	 */
	public Connection      con;
	public int     wbrojac       = 0;
	/**
	 * Status line under the table; stopCellEditing clears it and shows it green before an update,
	 * and shows werrmsg in red when the update fails.
	 */
	protected JLabel poruka;
	/**
	 * Error text written by azur_sprem and read by stopCellEditing right after the call, so the
	 * two must run in that order.
	 */
	public String werrmsg     = "";

	// Strings
	public String sql_where      = "";
	public String w_poduzece     = "0";
	public String w_nivo         = "0";
	public String w_skladiste    = "0";
	public String w_trgovina     = "0";
	public String w_godina       = "0";
	public String w_status       = "0";
	public String w_operater     = "";
	/**
	 * Last parsed filter codes; zero means the filter is off, so a real code of 0 cannot be
	 * searched for.
	 */
	private  int i_sifopc         = 0;
	private  int i_sifpart        = 0;

	Fu02p04 f1;
	JTable jt;
	// Define textfields
	JFormattedTextField w_sifopc;
	Topcine_Combo       Csifopc;
	JFormattedTextField w_sifpart;
	Tpartner_Combo      Csifpart;
	JFormattedTextField w_mjesto;
	JFormattedTextField w_ulica;
    // Definicija
    Vector              vnames;
    /**
     * Model used from the first refresh onward; the table built in the constructor starts with its
     * own model, and setModel swaps in this one.
     */
    DefaultTableModel   _model = new DefaultTableModel();

	/**
	 * Needs at least seven arguments, copied in order into w_poduzece through w_operater; fewer
	 * throws ArrayIndexOutOfBoundsException, which main catches and reports. Of these, w_poduzece
	 * and w_trgovina feed the queries and w_poduzece also feeds the partner combo.
	 */
	public Fu02p04(String[] args) {
		super.setTitle("Ažuriranje spremnika za objekte");
		f1           = this;
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];

		// Read settings
		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
		// Each setting falls back to "N/A" when IniXml has no value for that key, so a missing
		// dbUrl shows up as a failed connection rather than as an exception at this point.
		helpDirectory    = IniXml.opcije.get("helpDirectory",   "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory",    "N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory",        "N/A");
		acrobatpath	     = IniXml.opcije.get("acrobatpath",         "N/A");
		dbDriver         = IniXml.opcije.get("dbDriver",        "N/A");
		dbUrl            = IniXml.opcije.get("dbUrl",           "N/A");
		dbUser           = IniXml.opcije.get("dbUser",          "N/A");
		dbPassword       = IniXml.opcije.get("dbPassword",      "N/A");

		// Get connection
		try {
			String databaseDriverName = dbDriver;
			// Loads the configured JDBC driver class by name before asking DriverManager for a
			// connection; any failure is only printed, and con keeps its null value.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the shared connection when the window closes; exceptions are swallowed, which
		// includes the NullPointerException thrown when con was never opened.
		addWindowListener(
		new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) { }
			}
		}
		);

	    // Integer patterns with no grouping separators, so a code such as 1234 is shown without a
	    // thousands separator.
	    DecimalFormat f_sifra4 = new DecimalFormat("###0");
	    DecimalFormat f_sifra6 = new DecimalFormat("#####0");
	    MaskFormatter f_naziv  = null;
	    // Forty '*' mask characters let the place and street fields take up to 40 characters of
	    // any kind; getFileStats trims the text so that the mask's placeholder padding does not
	    // end up in the LIKE pattern.
	    try{f_naziv  = new MaskFormatter("****************************************");}catch (Exception e1){e1.printStackTrace(); }
				w_sifopc        = new JFormattedTextField(f_sifra4);
				w_sifpart       = new JFormattedTextField(f_sifra6);
				w_mjesto		= new JFormattedTextField(f_naziv);
				w_ulica		    = new JFormattedTextField(f_naziv);
				Csifopc         = new Topcine_Combo(w_sifopc, 15);
				Csifpart        = new Tpartner_Combo(w_sifpart, 15, w_poduzece);

		JLabel l_sifopc         = new JLabel("Šifra općine");
		JLabel l_sifpart         = new JLabel("Šifra partnera");
		JLabel l_mjesto         = new JLabel("Mjesto");
		JLabel l_ulica          = new JLabel("Ulica");

		l_sifopc.setLabelFor(w_sifopc);
		l_sifpart.setLabelFor(w_sifpart);
		l_mjesto.setLabelFor(w_mjesto);
		l_ulica.setLabelFor(w_ulica);

	    w_sifopc.setToolTipText("Šifra općine");
	    w_sifpart.setToolTipText("Šifra partnera");
	    w_mjesto.setToolTipText("Naziv mjesta (ili dio naziva)");
	    w_ulica.setToolTipText("Naziv ulice (ili dio naziva)");
	    w_sifopc.setColumns(3);
	    w_sifpart.setColumns(6);
	    w_mjesto.setColumns(20);
	    w_ulica.setColumns(20);

	    JPanel            textControlsPane  = new JPanel();
	    Vector            stats             = getFileStats();
	    // The order of these twelve headers must match the order of the values getFileStats adds
	    // to each row and the column indices used in set_table_property and stopCellEditing (1 =
	    // brojobj, 5 = sifpart). A "\n" inside a name splits that header across lines.
	    vnames = new Vector();
	    vnames.add("Spremnik"); vnames.add("Redni\nbroj");
		vnames.add("Površina"); vnames.add("Naziv\nobjekta ");
		vnames.add("Ulica"); vnames.add("Šifra");
		vnames.add("Naziv\npartnera"); vnames.add("Mjesto");
		vnames.add("Šifra\nopćine");
		vnames.add("Početak\nvaženja");
		vnames.add("Tip\ncijene");
		vnames.add("Opis");
		// The first data load happens here, so the filter fields are still empty and the first
		// query is limited only by poduzece and oj.
		jt = new JTable(stats,vnames)
		{
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				boolean isEd = false;
				try{
					// Only column 0 (spremnik) is editable, and only when column 1 parses to an
					// object number above zero; a value that fails to parse throws, and the catch
					// leaves the cell read-only.
					int pppp=Fun.Str2Int(jt.getValueAt(rowIndex,1).toString());
					if(mColIndex==0 && pppp>0){isEd=true;}
				} catch (Exception e){}
				return isEd;
			}
		};
	    // Enter moves the selection to the next row in every focus condition
    	jt.getInputMap(JTable.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextRowCell");
    	jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextRowCell");
    	jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextRowCell");
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);


		set_table_property();

		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_izlaz  = new JButton("Izlaz");JB_izlaz.setMnemonic(KeyEvent.VK_I);
		JButton JB_help   = new JButton(Fun.Convert("Pomo}"));JB_help.setMnemonic(KeyEvent.VK_P);

		   JB_refres.addActionListener(
		     new ActionListener() {
		       public void actionPerformed(ActionEvent ae) {
				// Reloads using the current filter fields; because setDataVector rebuilds the
				// table columns, set_table_property must run after the model is set, or the
				// widths, renderers and the spremnik editor would be lost.
				Vector refresh = getFileStats();
				_model.setDataVector(refresh, vnames);
				set_table_property();
				jt.setModel(_model);
        		set_table_property();
				jt.setModel(_model);
		       }
		    }
		   );

		  // Hides the frame, closes the connection and then disposes the frame; close errors are
		  // ignored so that disposal still happens.
		  JB_izlaz.addActionListener(
		     new ActionListener() {
		       public void actionPerformed(ActionEvent e) {
		        setVisible(false);
		        try { con.close(); } catch (Exception e1) { }
		        dispose();
		       }
		    }
		   );
		   JB_help.addActionListener(
		     new ActionListener() {
		       public void actionPerformed(ActionEvent ae) {
		        // Builds the help file path from helpDirectory and w_prghelp, for example
		        // helpDirectory + "/Fu02p04.pdf", and hands it to Fun.run.
		        String[] ppp= { helpDirectory+"/"+w_prghelp+".pdf" };
		        try{
		        	Fun.run(ppp);
		        } catch (Exception e) {e.printStackTrace();}
		       }
		    }
		   );

		    // create separate Panel for fixed message text
		  poruka = new JLabel(" ");
		  // Red is the default colour; stopCellEditing switches between green and red for each
		  // edit.
		  poruka.setHorizontalAlignment(SwingConstants.CENTER);
		  poruka.setForeground(Color.red);
		  poruka.setBorder(BorderFactory.createEmptyBorder(0,  // top
																		  0,  // left
                                                                          0,  // bottom
                                                                          0));// right);
		  addWindowListener( new WindowAdapter () { public void windowClosing(WindowEvent e) {} });
		  JPanel por = new JPanel();
		  por.setLayout(new GridLayout());
		  por.add(poruka);
		  por.setPreferredSize(new Dimension(590, 20));

		   //
		   // Fill the controls pane
		   //
	       String [] constraints = {
			"l_sifopc.top=form.top+20"
			,"l_sifopc.left=form.left+20"
			,"w_sifopc.vcenter=l_sifopc.vcenter"
 			,"w_sifopc.left=w_sifpart.left"
			,"Csifopc.vcenter=l_sifopc.vcenter"
			,"Csifopc.left=Csifpart.left"
			,"Csifopc.right=form.right-20"


			,"l_sifpart.top=l_sifopc.bottom+10"
			,"l_sifpart.left=l_sifopc.left"
			,"w_sifpart.vcenter=l_sifpart.vcenter"
 			,"w_sifpart.left=l_sifpart.right+8"
			,"Csifpart.vcenter=l_sifpart.vcenter"
			,"Csifpart.left=w_sifpart.right+8"
			,"Csifpart.right=form.right-20"

			,"l_mjesto.top=l_sifpart.bottom+10"
			,"l_mjesto.left=l_sifopc.left"
			,"w_mjesto.vcenter=l_mjesto.vcenter"
 			,"w_mjesto.left=w_sifopc.left"

			,"l_ulica.top=l_mjesto.bottom+10"
			,"l_ulica.left=l_sifopc.left"
			,"w_ulica.vcenter=l_ulica.vcenter"
 			,"w_ulica.left=w_sifopc.left"


			,"jsp.top=l_ulica.bottom+12"
			,"jsp.left=form.left"
			,"jsp.right=form.right"
			,"jsp.bottom=por.top-4"

            // Define a message panel below the table
			,"por.bottom=JB_izlaz.top-4"
			,"por.hcenter=form.hcenter"

			   ,"JB_izlaz.bottom=form.bottom-8"
			   ,"JB_izlaz.hcenter=form.hcenter"

			   ,"JB_refres.bottom=JB_izlaz.bottom"
			   ,"JB_refres.top=JB_izlaz.top"
			   ,"JB_refres.right=JB_izlaz.left-8"

			   ,"JB_help.bottom=JB_izlaz.bottom"
			   ,"JB_help.top=JB_izlaz.top"
			   ,"JB_help.left=JB_izlaz.right+8"
               };

           // XmFormLayout places components by the names used in these constraint strings, so the
           // name passed with each add below must match exactly.
           XmFormLayout mfm = new XmFormLayout(constraints);
           textControlsPane.setLayout(mfm);
           textControlsPane.setPreferredSize(new Dimension(590, 300));
		   textControlsPane.add("l_sifopc", l_sifopc);
		   textControlsPane.add("w_sifopc", w_sifopc);
		   textControlsPane.add("Csifopc", Csifopc);
		   textControlsPane.add("l_sifpart", l_sifpart);
		   textControlsPane.add("w_sifpart", w_sifpart);
		   textControlsPane.add("Csifpart", Csifpart);
		   textControlsPane.add("l_mjesto", l_mjesto);
		   textControlsPane.add("w_mjesto", w_mjesto);
		   textControlsPane.add("l_ulica", l_ulica);
		   textControlsPane.add("w_ulica", w_ulica);
		   textControlsPane.add("jsp", jsp);
		   textControlsPane.add("por", por);
		   textControlsPane.add("JB_refres", JB_refres);
		   textControlsPane.add("JB_izlaz", JB_izlaz);
		   textControlsPane.add("JB_help", JB_help);

           //
           // Fill the content pane
           //
           setContentPane(textControlsPane);
           setSize(800, 600);
           Fun.center(this);
	 }
	 /**
	  * Cell renderer that shows a value through a dd.MM.yyyy formatter, right-aligned, with an
	  * empty cell for null; if formatter is null it falls back to the default date format.
	  */
	 class DateRenderer extends DefaultTableCellRenderer {
	  DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
	  public DateRenderer() {  }

	  public void setValue(Object value) {
	    if (formatter==null) {
	      formatter = DateFormat.getDateInstance();
	      setHorizontalAlignment(RIGHT);
	    }
	    setText((value == null) ? "" : formatter.format(value));
	    setHorizontalAlignment(RIGHT);
	  }
	}

	/**
	 * Builds and runs the filtered object query and returns one Vector per row in header order, or
	 * null after any exception. The LEFT JOIN to tpartner on poduzece and sifpart keeps objects
	 * with no matching partner; their nazpart1 goes through Fun.myGetString. The rows are ordered
	 * by municipality, place, street, partner and object number.
	 */
	private Vector getFileStats() {
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			 // The filter values are read from the UI fields on every call, so a refresh uses
			 // whatever the user has typed at that moment.
			 i_sifopc=Fun.Str2Int(w_sifopc.getText());                  
			 i_sifpart=Fun.Str2Int(w_sifpart.getText());
			 String ulica=w_ulica.getText().trim();
			 String mjesto=w_mjesto.getText().trim();
			 String strsql="select t1.spremnik,"+
			               "       t1.brojobj ,"+       
                           "       t1.m2      ,"+
                           "       t1.naziv   ,"+
                           "       t1.ulica   ,"+
                           "       t1.sifpart ,"+
                           "       t2.nazpart1,"+
                           "       t1.mjesto  ,"+
                           "       t1.sifopc  ,"+
                           "       t1.od      ,"+
                           "       t1.tipcije ,"+
                           "       t1.opis     "+
                           "  from tobjekt t1 left join tpartner t2 on "+
                           "       t2.poduzece = t1.poduzece and"+
                           "       t2.sifpart  = t1.sifpart  "+
                           " where t1.poduzece = ?"+
                           "   and t1.oj       = ?"+
                           "   and t1.ddo is null";
			 // search patterns are bound as parameters
			 Vector params = new Vector();
			 // The order of bound parameters must follow the order of the ? marks: poduzece, oj,
			 // then street, then place. The integer filters are appended as literals and add no
			 // placeholder.
			 params.add(w_poduzece);
			 params.add(w_trgovina);
			 // Zero from Str2Int turns the filter off; for example, code 12 appends " and
			 // t1.sifopc = 12".
			 if(i_sifopc!=0){strsql=strsql+" and t1.sifopc = "+i_sifopc;	}
			 if(i_sifpart!=0){strsql=strsql+" and t1.sifpart = "+i_sifpart;	}
			 // A substring match that ignores case: typing "ilica" adds " and upper(t1.ulica) like
			 // ?" bound to "%ILICA%".
			 if(ulica.compareTo("")!=0){strsql=strsql+" and upper(t1.ulica) like ?";params.add("%"+ulica.toUpperCase()+"%");}
			 if(mjesto.compareTo("")!=0){strsql=strsql+" and upper(t1.mjesto) like ?";params.add("%"+mjesto.toUpperCase()+"%");}
			 strsql=strsql+" order by  t1.sifopc,"+
                           "  t1.mjesto,"+
                           "  t1.ulica,"+
                           "  t1.sifpart,"+
                           "  t1.brojobj  ";
			 st  = con.prepareStatement(strsql);
			 // Parameters are 1-based in JDBC, so list index i binds to placeholder i+1.
			 for(int i=0;i<params.size();i++){st.setString(i+1,(String)params.get(i));}
		     rs  = st.executeQuery();
		     Vector results = new Vector();

		     Vector red = null;
		     // Each row's value types must match the columns: String for spremnik and the text
		     // fields, Integer for brojobj, sifpart and sifopc, Double for m2, and the date
		     // already formatted by Fun.FormatDate.
		     while ( rs.next() ) {
			  red = new Vector();
			  red.add(Fun.myGetString(rs,"spremnik").trim());
			  red.add(new Integer(Fun.myGetInt(rs,"brojobj")));
			  red.add(new Double(Fun.myGetDouble(rs,"m2")));
			  red.add(Fun.myGetString(rs,"naziv").trim());
			  red.add(Fun.myGetString(rs,"ulica").trim());
		      red.add(new Integer(Fun.myGetInt(rs,"sifpart")));
			  red.add(Fun.myGetString(rs,"nazpart1").trim());
			  red.add(Fun.myGetString(rs,"mjesto").trim());
		      red.add(new Integer(Fun.myGetInt(rs,"sifopc")));
			  red.add(Fun.FormatDate(rs.getDate("od")));
			  red.add(Fun.myGetString(rs,"tipcije").trim());
			  red.add(Fun.myGetString(rs,"opis").trim());
			  results.add(red);
		     }
		   rs.close();
		   st.close();
		   return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A null result reaches setDataVector in the refresh paths and the JTable constructor
			// on first load; the error itself is only printed.
			return null;
		} finally {
			try { rs.close(); } catch (Exception e) { }
			try { st.close();} catch (Exception e) { }
		}
	 }
	 /**
	  * Public reload that does the same as the Osvježi button, with a single set_table_property
	  * call after setModel.
	  */
	 public void pomrefresh(){
		Vector refresh = getFileStats();
		_model.setDataVector(refresh, vnames);
		jt.setModel(_model);
		set_table_property();
	 } 
	 
	 /**
	  * Reapplies the header font and renderer, the column widths, the alignment of each column and
	  * the spremnik editor. It uses indices 0 to 11, so the table must have all twelve columns, or
	  * getColumn throws.
	  */
	 private void set_table_property() {
		Font pomfont = new Font("Dialog",Font.BOLD,10);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements())
		   {
		      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		   }
		// Widths are in pixels; with AUTO_RESIZE_OFF they are kept as given, and the scroll pane
		// scrolls sideways when they do not fit.
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(40);
		jt.getColumnModel().getColumn(2).setPreferredWidth(50);
		jt.getColumnModel().getColumn(3).setPreferredWidth(120);
		jt.getColumnModel().getColumn(4).setPreferredWidth(140);
		jt.getColumnModel().getColumn(5).setPreferredWidth(50);
		jt.getColumnModel().getColumn(6).setPreferredWidth(200);
		jt.getColumnModel().getColumn(7).setPreferredWidth(100);
		jt.getColumnModel().getColumn(8).setPreferredWidth(60);
		jt.getColumnModel().getColumn(9).setPreferredWidth(100);
		jt.getColumnModel().getColumn(10).setPreferredWidth(80);
		jt.getColumnModel().getColumn(11).setPreferredWidth(200);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// Set column's cell renderer
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		// Column 0 is the only column given an editor, pairing with isCellEditable, which allows
		// editing only there.
		namecol.setCellRenderer(renderer_left);
		namecol.setCellEditor(new Cell_0_Editor());
		namecol = jt.getColumnModel().getColumn(1);
		namecol.setCellRenderer(renderer_right);
		namecol = jt.getColumnModel().getColumn(2);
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
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
     }
    /**
     * Editor for the spremnik column that commits through azur_sprem and refuses to close while
     * the database update fails.
     */
    public class Cell_0_Editor extends AbstractCellEditor implements TableCellEditor{
        JComponent component = new JFormattedTextField();

        public Component getTableCellEditorComponent
        		(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
            // Called each time an edit starts, on the same shared text field.
            Fun.registerEnter(component);
   		    // The cell's current text is loaded, or an empty string for null, and then fully
   		    // selected so that typing replaces it.
   		    if (value != null)
		      { ((JFormattedTextField)component).setValue(new String(value.toString()));
		      }
		    else
		      { ((JFormattedTextField)component).setValue(new String(""));
		      }
		    ((JFormattedTextField)component).setSelectionStart(0);
		    ((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());
            return component;
        }
        public JComponent getComponent() {
            return component;
        }
        /**
         * The trimmed text is both the value written to the database and the value JTable stores
         * in the cell once editing stops.
         */
        public Object getCellEditorValue() {
            return new String(((JFormattedTextField)component).getText().trim());
        }
        public boolean shouldSelectCell(EventObject event) {
            return true;
        }
	     /**
	      * Runs the database update before the cell accepts the new value, so the table never
	      * shows a spremnik the database rejected.
	      */
	     public boolean stopCellEditing() {
			String s     = getCellEditorValue().toString();

			// The update key comes from the row being edited: column 5 is the partner code and
			// column 1 the object number, so moving these columns would update the wrong row.
			String part  =jt.getValueAt(jt.getEditingRow(),5).toString();
			String obj   =jt.getValueAt(jt.getEditingRow(),1).toString();

	        // Indicate no errors
			werrmsg = "";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			// azur_sprem sets werrmsg on failure; returning false keeps the editor open on the
			// same cell with the message shown in red.
			if(!azur_sprem(part,obj,s)){
				poruka.setForeground(Color.red.darker());
				poruka.setText(werrmsg);
				// line below keeps focus in current jTable cell.
				return false;
			}
            // On success the superclass fires editingStopped, and JTable then writes
            // getCellEditorValue into the model.
            return super.stopCellEditing();
        }
	}


	/**
	 * Updates spremnik for the rows that match poduzece, oj, partner code and object number, and
	 * returns true when at least one row changed. When no row matches it sets werrmsg to a "not
	 * found" message; any exception copies its message into werrmsg; both cases return false.
	 */
	public boolean azur_sprem(String part,String obj,String spremnik){
		boolean isOkay=false;
		  try{
			PreparedStatement stmt = con.prepareStatement(
			" update tobjekt set "+
			"   spremnik = ? "+
			" where poduzece = ?"+
			"   and oj       = ?"+
			"   and sifpart  = ?"+
			"   and brojobj  = ?");
			// The value is trimmed again and passed to Fun.safeSetString with 16 as its last
			// argument.
			Fun.safeSetString(stmt, 1, spremnik.trim(), 16); // SPREMNIK
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_trgovina);
			stmt.setString(4, part);
			stmt.setString(5, obj);
	        // The returned count decides the result: 0 is reported as not found, and any count of
	        // 1 or more counts as success.
	        int recs = stmt.executeUpdate();
	        if(recs < 1){werrmsg="Objekt nije pronađen???";}
	        else        {isOkay=true;}
	        stmt.close();
	      }
	      catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
	          werrmsg = sqle.getMessage();
		    }
        return isOkay;
	    }


	/**
	 * Command-line entry point that passes the seven arguments to the constructor; any exception
	 * while building the frame is printed along with "Error in main".
	 */
	public static void main(String[] args)   {
     try
     {
	   Fu02p04 tf = new Fu02p04(args);
       tf.setVisible(true);
     }
     catch (Exception e)
     {e.printStackTrace();System.out.println("Error in main");}
	 }
}
