/*
 * Corrects the yearly plan of one account on one debit or credit side in table tplangk, and splits
 * the yearly amount into twelve monthly rows. The constructor takes nine positional arguments,
 * reads the INI options, opens its own JDBC connection and builds a form in which the account is
 * locked to the value passed in. After the frame is set up, ProcitajSlog loads the current total
 * and source code. OK runs ctrl_all and then upd_data in one transaction. Closing the window
 * closes the connection and asks the parent Gk10p04 to refresh. The side field i_oznaka is set
 * from the arguments, drives the read and the delete, and is replaced by the saved side after each
 * successful save.
 */
package hr.obradex.gk.gk10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tizvor_Combo;
import hr.obradex.util.Tkontpl_Combo;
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
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

// ispravak plana
public class Gk10p04_2 extends MyJFrame{

	/**
	 * Names the help document that the help button opens, as helpDirectory + "/Gk10p04_2.pdf".
	 */
	public String w_prghelp = "Gk10p04_2"; // za generiranje uputstva za pozive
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
	public String dateFormat = "dd/MM/yyyy";

	public String p_poduzece = "0"; // ulazni parametar
	public String p_nivo = "0"; // ulazni parametar
	public String p_skladiste = "0"; // ulazni parametar
	public String p_trgovina = "0"; // ulazni parametar
	public String p_godina = "0"; // ulazni parametar
	public String p_status = "0"; // ulazni parametar
	public String p_operater = "";
	public String p_konto = "";
	public String p_oznaka = "";
	/**
	 * Holds 1 for "D" and 2 for any other side; it equals the combo index plus one and is the
	 * oznaka value used when reading and deleting.
	 */
	public int i_oznaka = 0;
	// komponente
	JLabel poruka;
	/**
	 * The calling list window; its pomrefresh is called after each successful save and again when
	 * this window closes.
	 */
	Gk10p04 parent;
	Gk10p04_2 frame;
	public String werrmsg = "";
	// razno
	JFormattedTextField w_konto;
	JFormattedTextField w_iznos;
	Tkontpl_Combo Ckontpl;
	JComboBox oznakaCombo;
	JFormattedTextField w_izvor;
	Tizvor_Combo Cizvor;

	JLabel l_konto;
	JLabel l_oznaka;
	JLabel l_iznos;
	JLabel l_izvor;

	/**
	 * args must have at least nine elements, in the order copied below, or array access throws
	 * before the frame is built.
	 */
	public Gk10p04_2(String[] args, Gk10p04 prnt) {

		// titlebar
		super.setTitle("Ispravak plana");
		frame = this;
		parent = prnt;
		// setting ULAZNIH PARAMETARA
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_konto = args[7];
		p_oznaka = args[8];
		// Only an exact "D" maps to 1; "d", an empty string or any other text maps to 2.
		if	(p_oznaka.compareTo("D") == 0)	i_oznaka = 1; else i_oznaka = 2; 
		// Reading INI parametara
		try {
			// If the INI load fails, the exception is only printed and the lookups below fall back
			// to their defaults, such as "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Database
		try {
			String databaseDriverName = dbDriver;
			// On any failure here con stays null, the exception is only printed, and the form is
			// still built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The connection is closed first, with errors ignored; the parent refresh is queued with
		// invokeLater so that it runs after the closing event has been handled.
		addWindowListener(new WindowAdapter() {
						    public void windowClosing(WindowEvent e) {
								try {
									con.close();
								} catch (Exception e2) {}
								 SwingUtilities.invokeLater(new Runnable() {
								 	public void run() {
								 		try {  parent.pomrefresh();  }  
								 		catch (Exception e) { }
								 	}	});		
		}});

		
		// dimenzije
		setSize(600, 240);
		Fun.center(this);
		// family blok komponenti
		MaskFormatter f_konto = null;
		// The mask is eight characters, or six when the parent's w_konto8 is 0; if the mask cannot
		// be built, the fields get a null formatter.
		try { f_konto = new MaskFormatter("********"); if	(parent.w_konto8 == 0)	{ f_konto = new MaskFormatter("******");	}	} 
		catch (ParseException e1) {	f_konto = null;	}
		// Two fixed decimals with thousands grouping, so 1234.5 shows as 1,234.50 where grouping
		// uses commas.
		DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
		
		w_konto = new JFormattedTextField(f_konto);
		w_iznos = new JFormattedTextField(f_iznos);
		// The source field uses the same mask as the account field.
		w_izvor = new JFormattedTextField(f_konto);
		oznakaCombo = new JComboBox();
		oznakaCombo.addItem("Duguje");
		oznakaCombo.addItem("Potražuje");
		Ckontpl = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2");
		Cizvor = new Tizvor_Combo(w_izvor, 15,p_poduzece);
		
		l_konto = new JLabel(Fun.Convert("[ifra konta"));
		l_oznaka = new JLabel(Fun.Convert("Oznaka"));
		l_iznos = new JLabel(Fun.Convert("Iznos"));
		l_izvor = new JLabel(Fun.Convert("[ifra izvora"));
		
		l_konto.setLabelFor(w_konto);
		l_oznaka.setLabelFor(oznakaCombo);
		l_iznos.setLabelFor(w_iznos);
		l_izvor.setLabelFor(w_izvor);
		
		w_konto.setToolTipText("Šifra konta");
		oznakaCombo.setToolTipText("Oznaka duguje/potražuje");
		w_iznos.setToolTipText("Godišnji iznos plana");
		w_konto.setColumns(8);
		w_iznos.setColumns(12);
		w_izvor.setColumns(5);
		
		w_konto.setHorizontalAlignment(JFormattedTextField.LEFT);
	    w_iznos.setHorizontalAlignment(JFormattedTextField.RIGHT);
	    w_izvor.setHorizontalAlignment(JFormattedTextField.RIGHT);
		//
		// PORUKE
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		
		// panels
		JPanel textControlsPane = new JPanel();
		// buttons
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		// mnemonics
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		// punjenje podataka

		w_konto.setValue(new String(p_konto));
		w_konto.setEnabled(false);
		Ckontpl.getComponent(0).setEnabled(false);
		
		wok.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean sveok = true;
				poruka.setText(" ");
				if	(ctrl_all())	{
					try {
							// With auto-commit off, the delete and the twelve inserts become
							// visible together. On any exception they are rolled back, an error
							// dialog is shown, and the form keeps what the user typed.
							con.setAutoCommit(false);
							upd_data();								  
						con.commit();
					}
					catch (Exception sqle) {
						sveok = false;
						try {
							con.rollback();
							System.out.println("rollback");
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1){}
					}
					// Auto-commit is restored whether the save succeeded or failed.
					try	{	con.setAutoCommit(true); } catch (Exception e1){}
					if	(sveok){					
						// Combo index 0 gives 1 and index 1 gives 2. The next save then deletes
						// the rows just inserted rather than those of the original side.
						i_oznaka = oznakaCombo.getSelectedIndex() + 1;
						// Resets only the side and the amount; the source field keeps its value
						// for the next save.
						clear_data();
						oznakaCombo.requestFocus();
						parent.pomrefresh();
					}
				}
			}});
		wcancel.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}});
		wizlaz.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
				// Dispatching WINDOW_CLOSING runs the window listener, so the connection is closed
				// and the parent is refreshed just as when the user closes the window.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}});
		whelp.addActionListener( new ActionListener() { 
			public void actionPerformed(ActionEvent A) {
				 String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
				 try {
					 Fun.run(ppp);
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
			}
		} );
		
		// panel za poruke
		JPanel por = new JPanel();
		por.setLayout( new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(600, 30));
		
		// run layout manager
	    String[] constraints = 
	        { "l_konto.top=form.top+30", 
	    	  "l_konto.left=form.left+30",  
	    	  "w_konto.vcenter=l_konto.vcenter",  
	    	  "w_konto.left=l_konto.right+8",  
	    	  "Ckontpl.vcenter=l_konto.vcenter",  
	    	  "Ckontpl.left=w_konto.right+8",  
	    	  "Ckontpl.right=form.right-20",  
	    	  
	    	  "l_oznaka.top=l_konto.bottom+14",  
	    	  "l_oznaka.left=l_konto.left",  
	    	  
	    	  "oznakaCombo.vcenter=l_oznaka.vcenter",  
	    	  "oznakaCombo.left=w_konto.left",  
	    	  
	    	  "l_iznos.top=l_oznaka.bottom+14",  
	    	  "l_iznos.left=l_konto.left",  
	    	  
	    	  "w_iznos.vcenter=l_iznos.vcenter",  
	    	  "w_iznos.left=w_konto.left",  
	    	  
	    	  "l_izvor.top=l_iznos.bottom+14",  
	    	  "l_izvor.left=l_konto.left",  
	    	  
	    	  "w_izvor.vcenter=l_izvor.vcenter",  
	    	  "w_izvor.left=w_konto.left",  
	    	  
	    	  "Cizvor.vcenter=l_izvor.vcenter",  
	    	  "Cizvor.left=w_izvor.right+8",  
	    	  "Cizvor.right=form.right-20",  
	    	  
	    	  "por.bottom=wizlaz.top-4",  
	    	  "por.hcenter=form.hcenter",  

	    	  "wok.bottom=wizlaz.bottom",  
	    	  "wok.top=wizlaz.top",  
	    	  "wok.right=wcancel.left-4", 

	    	  "wcancel.bottom=wizlaz.bottom",  
	    	  "wcancel.top=wizlaz.top",  
	    	  "wcancel.right=wizlaz.left-4", 

	    	  "wizlaz.bottom=form.bottom-8",  
	    	  "wizlaz.left=form.hcenter+2",  

	    	  "whelp.bottom=wizlaz.bottom",  
	    	  "whelp.top=wizlaz.top",  
	    	  "whelp.left=wizlaz.right+4" 

	          };
	        
	      // The constraint strings refer to components by the names given in the add calls below,
	      // so a name changed in one place must also change in the other.
	      XmFormLayout mfm = new XmFormLayout( constraints);
	      mfm.setDebug( false);
	      textControlsPane.setLayout( mfm);
	      textControlsPane.setPreferredSize(new Dimension(540, 260));
	      // what is most interesting - adding with constraints
	      textControlsPane.add("l_konto", l_konto);
	      textControlsPane.add("w_konto", w_konto);
	      textControlsPane.add("Ckontpl", Ckontpl);
	      textControlsPane.add("l_oznaka", l_oznaka);
	      textControlsPane.add("oznakaCombo", oznakaCombo);
	      textControlsPane.add("l_iznos", l_iznos);
	      textControlsPane.add("w_iznos", w_iznos);
	      textControlsPane.add("l_izvor", l_izvor);
	      textControlsPane.add("w_izvor", w_izvor);
	      textControlsPane.add("Cizvor", Cizvor);
	      textControlsPane.add("por", por);
	      textControlsPane.add("wok", wok);
	      textControlsPane.add("wcancel", wcancel);
	      textControlsPane.add("wizlaz", wizlaz);
	      textControlsPane.add("whelp", whelp);
			
		setContentPane(textControlsPane);
		// traženje podataka
		SwingUtilities.invokeLater( new Runnable() {
			public void run() {
				ProcitajSlog();	
			}
		} );
		Fun.center(this);
	} /////////////  kraj konstruktora
	
	// ******************************************************************
	//                          clear
	// ******************************************************************
	private void clear_data() {
		// The combo goes back to the side last read or saved (i_oznaka), index 0 being "Duguje".
		oznakaCombo.setSelectedIndex(i_oznaka - 1);
		w_iznos.setValue(new Double(0.));
	}
	// kontrole
	private boolean ctrl_all() {
		// The source field is the only input checked; Fun.ctrl_Unos_Ob gets the message label and
		// the field's label, and the save is skipped when it returns false.
		if (!(
				true
				&& Fun.ctrl_Unos_Ob(poruka, w_izvor, l_izvor)
		)) return false;
		return true;
	}			
	// update
	private void upd_data() throws SQLException  {
		int lpoduzece = 0;
		int lgodina = 0;
		String lkonto = "";
		int loznaka = 0;
		int lmjesec = 0;        
		double liznos = 0.;        
		String loper = "";
		int lsifizv = 0;        
		double riznos = 0.;        
		double oiznos = 0.;

		// Pads to exactly eight characters, for example "1200" becomes "12000000"; a longer
		// account is cut to its first eight characters.
		lkonto =(p_konto + "00000000").substring(0, 8);
		// The delete uses the side last read or saved (i_oznaka), while the insert uses the
		// side chosen in the combo, so changing the side moves the plan from one side to the
		// other.
		PreparedStatement stmt = con.prepareStatement("delete from tplangk where "
				+ "     poduzece = ?"
				+ " and godina   = ?"
				+ " and konto    = ?"
				+ " and oznaka   = ?"
		);                                 
		stmt.setInt(1, Fun.Str2Int(p_poduzece));
		stmt.setInt(2, Fun.Str2Int(p_godina));
		stmt.setString(3, lkonto);
		stmt.setInt(4, i_oznaka);
		stmt.executeUpdate();            
		stmt.close();
		//--- insert plana po mjesecima
		stmt = con.prepareStatement("insert into tplangk ( "+
				"poduzece" +
				",  godina  " +
				",  konto   " +
				",  oznaka  " +
				",  mjesec  " +
				",  pliznos " +
				",  datunos " +
				",  oper    " +
				",  sifizv    " +
				") values "+
				"(?,?,?,?,?,?,CURRENT_DATE,?,?)"
		);
		
		// punjenje SQL sloga
		lpoduzece = Fun.Str2Int(p_poduzece);
		lgodina = Fun.Str2Int(p_godina);
		// The side for the new rows comes from the combo, not from i_oznaka.
		if	(oznakaCombo.getSelectedIndex() == 0)	loznaka = 1; else loznaka = 2;
		loper = p_operater.trim();		
		// The source code is parsed from the field's text with Fun.Str2Int.
		lsifizv = Fun.Str2Int(w_izvor.getText().trim());		

		stmt.setInt(1,lpoduzece);			
		stmt.setInt(2,lgodina);			
		Fun.safeSetString(stmt,3 , lkonto, 8);
		stmt.setInt(4,loznaka);		
		Fun.safeSetString(stmt,7 , loper, 20);
		stmt.setInt(8,lsifizv);		
		liznos = MyDouble.parseDouble(w_iznos.getText().trim());                          
		oiznos = liznos;
		// godišnji iznos se dijeli na 12 mjeseci, ostatak zaokruživanja ide u prosinac
		riznos = Fun.round(liznos / 12., 2);
		for	(int i = 1; i <= 12; i++)	{
			lmjesec = i;
			stmt.setInt(5,lmjesec);			
			if	(lmjesec == 12)	
					stmt.setDouble(6,oiznos);	
			else
					stmt.setDouble(6,riznos);
			// oiznos carries the yearly amount not yet assigned; before month 12 it holds the
			// remainder.
			oiznos -= riznos;
			stmt.executeUpdate();
		}
		stmt.close();
		// This message is set before the caller commits.
		poruka.setText("Podaci ispravljeni");		
	}

	
	// ******************************************************************
	//                          READS
	// ******************************************************************
	
	private void ProcitajSlog() {
		try	{
			// Uses the same eight-character padding as upd_data, so the read and the delete match
			// the same rows.
			String lkonto = (p_konto +	"00000000").substring(0, 8);
			//
			String sql = ("select sifizv, sum(coalesce(pliznos,0)) as iznos from tplangk where "
				+ "poduzece = ?" 
				+ " and  godina   = ?" 
				+ " and  konto    = ?" 
				+ " and  oznaka   = ?" 
				+ " group by sifizv"

			);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(p_godina));
			stmt_read.setString(3, lkonto);
			stmt_read.setInt(4, i_oznaka);
			ResultSet rs = stmt_read.executeQuery();
			// When there are no rows, the amount and source fields keep their empty values.
			if  (rs.next()) {
				w_iznos.setValue(new Double(Fun.myGetDouble(rs, "iznos")));
				w_izvor.setValue(new Integer(Fun.myGetInt(rs, "sifizv")));
			}
			// The combo always shows the side passed in, even when nothing was found.
			oznakaCombo.setSelectedIndex(i_oznaka - 1);
			rs.close();
			stmt_read.close();
		} catch (Exception sqle){
	   		System.out.println(sqle.getMessage());
	   		sqle.printStackTrace();
		}
	}

	/**
	 * With a second parameter this is not a JVM entry point; it is an ordinary static method for
	 * the caller that builds and shows the window.
	 */
	public static void main(String[] args, Gk10p04 prnt) {
		try {
		  Gk10p04_2 frm = new Gk10p04_2(args, prnt);
		  frm.setVisible(true);
		} catch(Exception e) { 
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}	
}
