/*
 * A Swing window that corrects the kilometre reading and interval status of one p_tstanje row,
 * keyed by company, worker code, vehicle code and date passed in from a Pn01p08 parent. The
 * constructor reads settings through IniXml, opens its own JDBC connection, loads the row with
 * CitajKm and disables the key fields so only the reading and status can change. OK runs ctrl_flds
 * and then upd_data inside a manual transaction on that connection. Closing the window, directly
 * or through the exit button, closes the connection and asks the parent to refresh.
 */
package hr.obradex.pn.pn01p08;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.Tvozilo_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Each open window holds its own database connection, which is released only by the window-closing
 * listener.
 */
public class Pn01p08_2 extends MyJFrame {

    public String w_prghelp = "Pn01p08_2";
    public String helpDirectory = "";
    public String databaseDirectory =""; 
    public String sNameOfPdf = ""; 
    public String acrobatpath  = "";
    public String pdfDirectory  = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "";  
    public String stdateFormat = "dd.MM.yyyy";
    /**
     * Opened in the constructor and closed in windowClosing; if opening fails it stays null, and
     * later calls throw into their own catch blocks.
     */
    public Connection con;
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifrad = "";
	public String p_sifvoz = "";
	public String p_datum = "";
	JLabel poruka;
	Pn01p08 parent;
	Pn01p08_2 frame;
	String werrmsg = "";
	JFormattedTextField w_sifrad;
	JFormattedTextField w_sifvoz;
	JFormattedTextField w_datum ;
	JFormattedTextField w_stanjekm ;
	JFormattedTextField w_statusz ;
	Tradniko_Combo Csifrad;
	Tvozilo_Combo  Csifvoz;
    
	/**
	 * args needs at least ten entries in this order: company, level, warehouse, shop, year,
	 * status, operator, worker code, vehicle code and date as dd.MM.yyyy; fewer throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Pn01p08_2 (String[] args, Pn01p08 prnt) {  
		super.setTitle("Ispravak stanja kilometra\u017ee");
		frame = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifrad = args[7];
		p_sifvoz = args[8];
		p_datum = args[9];

		/*
		 *	Konekcija i podaci iz Ini
		 */
		try{
			// A failure to load the settings is only printed, so construction goes on with
			// whatever the gets below return.
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory =IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory =IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath  = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		// The date field displays in this format and upd_data parses it back with it, while
		// p_datum is always read with stdateFormat.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");  
		
		// Loading the driver class registers it with DriverManager; any failure is printed and
		// leaves con null.
		try{
			String databaseDriverName = dbDriver;
			/* instantiate the driver class */
			(Class.forName(databaseDriverName)).newInstance(); 
			/* 	Create a Connection */
			con = DriverManager.getConnection(
					dbUrl, 
					dbUser,
					dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
		// Both steps swallow their exceptions, so a null connection or parent never stops the
		// window from closing.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try{
					con.close();
				} catch(Exception e1) {}
				try{
					parent.pomrefresh();
				} catch(Exception e1) {}
			}
		});
		setSize(640, 240);
		Fun.center(this);
			DecimalFormat f_n1 = new DecimalFormat("0");
			// "#####0" formats whole numbers without grouping separators, so the text later read
			// by upd_data can go straight to Integer.parseInt.
			DecimalFormat f_n6 = new DecimalFormat("#####0");
			w_sifrad = new JFormattedTextField(f_n6);
			w_sifvoz = new JFormattedTextField(f_n6);
			w_datum = new JFormattedTextField(
					new SimpleDateFormat(dateFormat));
			w_stanjekm = new JFormattedTextField(f_n6);
			w_statusz = new JFormattedTextField(f_n1);
			Csifrad = new Tradniko_Combo(w_sifrad, 20, p_poduzece);
			Csifvoz = new Tvozilo_Combo(w_sifvoz, 20, p_poduzece);
			
			// The key fields are filled from the strings passed in, but CitajKm binds p_sifrad,
			// p_sifvoz and p_datum directly rather than these fields.
			w_sifrad.setValue(new Integer( Fun.Str2Int(p_sifrad)));
			w_sifvoz.setValue(new Integer(Fun.Str2Int(p_sifvoz)));
			w_datum.setValue(Fun.Str2Date(p_datum, stdateFormat));
			CitajKm();
		// The key and date are read-only, so the row upd_data targets is the one CitajKm loaded.
		w_sifrad.setEnabled(false);
		Csifrad.setEnabled(false);
		w_sifvoz.setEnabled(false);
		Csifvoz.setEnabled(false);
		w_datum.setEnabled(false);
		JLabel l_sifrad = new JLabel("\u0160ifra radnika");
		JLabel l_sifvoz = new JLabel("\u0160ifra vozila");
		JLabel l_datum = new JLabel("Stanje na dan");
		JLabel l_stanjekm = new JLabel("Stanje km");
		JLabel l_statusz = new JLabel("Status");
		l_sifrad.setLabelFor(w_sifrad);
		l_sifvoz.setLabelFor(w_sifvoz);
		l_datum.setLabelFor(w_datum);
		l_stanjekm.setLabelFor(w_stanjekm);
		l_statusz.setLabelFor(w_statusz);

			w_sifrad.setToolTipText("\u0160ifra radnika");
			w_sifvoz.setToolTipText("\u0160ifra vozila");
			w_datum.setToolTipText("Stanje kilometra\u017ee na dan");
			w_stanjekm.setToolTipText("Stanje kilometra\u017ee");
			w_statusz.setToolTipText("Status intervala 0-otvoren, 1-zatvoren");
			
			w_sifrad.setColumns(6);
			w_sifvoz.setColumns(6);
			w_datum.setColumns(8);
			w_stanjekm.setColumns(6);
			w_statusz.setColumns(2);
			w_stanjekm.requestFocusInWindow();
		/*
		 *	Status message label
		 */
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		/*
		 *	Layout & Controllers
		 */
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		//---------------------------------- OK
		wok.addActionListener(new ActionListener(){
			// upd_data catches its own SQL errors and returns false, which is not checked here, so
			// commit still runs; this catch sees exceptions thrown by setAutoCommit and commit.
			public void actionPerformed(ActionEvent e){
				poruka.setText(" ");
				if(ctrl_flds()){
					try{
						con.setAutoCommit(false);
						upd_data();
						con.commit();
					} catch(Exception sqle) {
						try{
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");						
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch(Exception e1) {}
					}
					// Auto-commit is switched back on after both the success and the failure path.
					try{
						con.setAutoCommit(true);
					} catch(Exception e1) {}
				}
			}
		});
		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				clear_data();
			}
		});
	    // Hiding the window and then dispatching WINDOW_CLOSING sends exit through the same
	    // cleanup listener as the close box. invokeLater runs it after the current event finishes.
	    wizlaz.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e){
	    		SwingUtilities.invokeLater(new Runnable(){
	    			public void run() {
	    				frame.setVisible(false);
	    				frame.dispatchEvent(
	    						new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
	    			}
	    		});    		
	    	}
	    });
		whelp.addActionListener(new ActionListener(){
	         public void actionPerformed(ActionEvent event){
	 			// With no helpDirectory key the path becomes "undef/Pn01p08_2.pdf".
	 			String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
				try{
					Fun.run(ppp);
				} catch(java.lang.Exception ex) {
					ex.printStackTrace();
				}
	         }
	    });		 
	  //================================== layout manager
	    JPanel por =  new JPanel();
	    por.setLayout( new GridLayout());
	    por.add( poruka);
	    por.setPreferredSize( new Dimension(590,20));
 		
	    // Each name here must match a name passed to textControlsPane.add below. Rows stack 12
	    // pixels apart under l_sifrad, and the buttons sit around the centre line: wcancel ends 2
	    // pixels left of it, wok sits 4 pixels left of wcancel, and wizlaz and whelp follow 4
	    // pixels apart to the right.
	    String[] constraints = {
	    		//l_sifrad
	    		"l_sifrad.top=form.top+20",
	    		"l_sifrad.left=form.left+20",
	    		//w_sifrad
	    		"w_sifrad.vcenter=l_sifrad.vcenter",
	    		"w_sifrad.left=l_sifrad.right+8",
	    		//Csifrad
	    		"Csifrad.vcenter=l_sifrad.vcenter",
	    		"Csifrad.left=w_sifrad.right+12",
	    		"Csifrad.right=form.right-20",
	    		//l_sifvoz
	    		"l_sifvoz.top=l_sifrad.bottom+12",
	    		"l_sifvoz.left=l_sifrad.left",
	    		//w_sifvoz
	    		"w_sifvoz.vcenter=l_sifvoz.vcenter",
	    		"w_sifvoz.left=w_sifrad.left",
	    		//Csifvoz
	    		"Csifvoz.vcenter=l_sifvoz.vcenter",
	    		"Csifvoz.left=Csifrad.left",
	    		"Csifvoz.right=Csifrad.right",
	    		//l_datum
	    		"l_datum.top=l_sifvoz.bottom+12",
	    		"l_datum.left=l_sifrad.left",
	    		//w_datum
	    		"w_datum.vcenter=l_datum.vcenter",
	    		"w_datum.left=w_sifrad.left",
	    		//l_stanjekm
	    		"l_stanjekm.top=l_datum.bottom+12",
	    		"l_stanjekm.left=l_sifrad.left",
	    		//w_stanjekm
	    		"w_stanjekm.vcenter=l_stanjekm.vcenter",
	    		"w_stanjekm.left=w_sifrad.left",
	    		//l_statusz
	    		"l_statusz.top=l_stanjekm.bottom+12",
	    		"l_statusz.left=l_sifrad.left",
	    		//w_statusz
	    		"w_statusz.vcenter=l_statusz.vcenter",
	    		"w_statusz.left=w_sifrad.left",
	    		//por
	    		"por.bottom=wcancel.top-4",
	    		"por.hcenter=form.hcenter",
	    		//wok
	    		"wok.bottom=form.bottom-8",
	    		"wok.right=wcancel.left-4",
	    		//wcancel
	    		"wcancel.bottom=wok.bottom",
	    		"wcancel.top=wok.top",
	    		"wcancel.right=form.hcenter-2",
	    		//wizlaz
	    		"wizlaz.bottom=wok.bottom",
	    		"wizlaz.top=wok.top",
	    		"wizlaz.left=wcancel.right+4",
	    		//whelp
	    		"whelp.bottom=wok.bottom",
	    		"whelp.top=wok.top",
	    		"whelp.left=wizlaz.right+4"
	    		} ;
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    mfm.setDebug(false);
	    //----------------------------
	    textControlsPane.setLayout(mfm);
	    // This preferred size does not govern the window, which was set to 640 by 240 above.
	    textControlsPane.setPreferredSize( new Dimension(300,300));
	    textControlsPane.add("l_sifrad", l_sifrad);
	    textControlsPane.add("w_sifrad", w_sifrad);
	    textControlsPane.add("Csifrad", Csifrad);
	    textControlsPane.add("l_sifvoz", l_sifvoz);
	    textControlsPane.add("w_sifvoz", w_sifvoz);
	    textControlsPane.add("Csifvoz", Csifvoz);
	    textControlsPane.add("l_datum", l_datum);
	    textControlsPane.add("w_datum", w_datum);
	    textControlsPane.add("l_stanjekm", l_stanjekm);
	    textControlsPane.add("w_stanjekm", w_stanjekm);
	    textControlsPane.add("l_statusz", l_statusz);
	    textControlsPane.add("w_statusz", w_statusz);
	    textControlsPane.add("por", por);
	    textControlsPane.add("wcancel", wcancel);
	    textControlsPane.add("wizlaz", wizlaz);
	    textControlsPane.add("whelp", whelp);
	    textControlsPane.add("wok", wok);
	  //----------------------------
	    setContentPane(textControlsPane);
	  }

	/**
	 * Resets only the editable reading and status to 0 and leaves the key fields and the database
	 * untouched. The return value is not used by the Clear handler.
	 */
	private boolean clear_data() {
		w_stanjekm.setValue(new Integer(0));
		w_statusz.setValue(new Integer(0));
		w_stanjekm.requestFocusInWindow();
		return true;
	}
	//================================================= protect_flds
	private void protect_flds(){
	}  
	  
	//================================================= ctrl_flds
	private boolean ctrl_flds(){
		return true;
	}
	//================================================= CitajKm
	private int CitajKm(){
		// Returns the loaded reading, or 0 when no row matches or an error occurs.
		int skm = 0;
		int sz = 0;
		try {
			String sql = "select "			 
				+" stanjekm, "		 
				+" statusz "
				+" from p_tstanje"	
				+" where poduzece = ?"
				+" and sifrad   = ?"
				+" and sifvoz   = ?"
				+" and datum    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Non-numeric keys make Integer.parseInt throw NumberFormatException, which the catch
			// below shows in an error dialog.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_sifrad));
			stmt_read.setInt(3, Integer.parseInt(p_sifvoz));
			// Rows are matched on the end of the day: a date D in dd.MM.yyyy is bound as D 23:59.
			// If parsing yields null, a SQL NULL is bound, and datum = NULL matches no row.
			java.util.Date dat = Fun.Str2Date(p_datum+" 23:59", stdateFormat+" HH:mm");
			stmt_read.setTimestamp(4, dat == null ? null : new Timestamp(dat.getTime()));
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is read.
			if(rs.next()){
				skm = Fun.myGetInt(rs, "stanjekm"); 
				sz = Fun.myGetInt(rs, "statusz"); 
			} else {
				poruka.setText("Stavka nije prona\u0111ena?");
			}
			w_stanjekm.setValue(new Integer(skm));
			w_statusz.setValue(new Integer(sz));
			rs.close();
			stmt_read.close();	 
		} catch(Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
		return skm;
	}
	//================================================= upd_data
	private boolean upd_data(){
		try {
			PreparedStatement stmt;
			stmt = con.prepareStatement(
				"update p_tstanje set "
				+" stanjekm = ?, "
				+" statusz  = ? " 
				+" where "
			    +" poduzece= ? and "
			    +" sifrad  = ? and "
			    +" sifvoz  = ? and "
			    +" datum   = ? "
			);
			// Any non-zero status is stored as 1, so typing 5 saves 1 (closed) and 0 stays 0
			// (open).
			int sz = Fun.Str2Int(w_statusz.getText());
			if(sz!=0) sz=1;
			// Empty or non-numeric text makes parseInt throw; the catch then prints the error and
			// returns false.
			stmt.setInt(1,Integer.parseInt( w_stanjekm.getText())); //stanjekm
			stmt.setInt(2, sz); //statusz
			stmt.setInt(3, Integer.parseInt(p_poduzece)); //poduzece
			stmt.setInt(4, Integer.parseInt(w_sifrad.getText())); //sifra radnika
			stmt.setInt(5, Integer.parseInt(w_sifvoz.getText())); //sifra vozila
			// The displayed date text in dateFormat plus " 23:59" gives the same end-of-day moment
			// CitajKm used, so the WHERE clause hits the row that was loaded.
			Timestamp ts = new Timestamp(
	        		  Fun.Str2Date(w_datum.getText()+" 23:59",dateFormat+" HH:mm").getTime()
	        		  );
			stmt.setTimestamp(6, ts);//datum          
			// The count of updated rows is not checked, so the success message appears even when
			// no row matched.
			stmt.executeUpdate();
			stmt.close();
			protect_flds();
			poruka.setText("Podaci a\u017eurirani");
			return true;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 * The second parameter makes this an ordinary static helper, not a JVM entry point: callers
	 * pass the ten arguments and the parent to open the window.
	 */
	public static void main(String[] args, Pn01p08 prnt) {
    	Pn01p08_2 frm = new Pn01p08_2(args, prnt);
    	frm.setVisible(true);
	}
}
