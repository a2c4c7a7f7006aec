/*
 * Runs a Swing window that collects a range of processing numbers from table tparmobr and an RKP
 * number, asks for a target file, and hands all of it to Od12p40_1 as a string array. The
 * constructor reads settings through IniXml and opens one JDBC connection, con. Every query and
 * user-property call then uses that connection, and windowClosing closes it. GetBroj and
 * PropKontakt run only after con is opened, because they read the range defaults, the company
 * number and the saved RKP through it. The Ok handler checks the three fields, saves the RKP and
 * the chosen directory, then builds the parameters.
 */
package hr.obradex.od.od12p40;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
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
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Od12p40 extends MyJFrame{

	/**
	 * Serves both as the help PDF's base name and as the program key under which Fun.setUserProp
	 * and Fun.getUserProp store this operator's RKP and last save directory.
	 */
	String w_prghelp       = "Od12p40" ;
	String helpDirectory   = "";
	String databaseDirectory   = "";
	String sNameOfPdf       = "";
	String acrobatpath   = "";
	String pdfDirectory   = "";
	String dbDriver      = "" ;
	String dbUrl         = "";
	String dbUser        = "";
	String dbPassword    = "";
	String dateFormat    = "";
	Connection con ;

	/**
	 * Filled in order from args[0] to args[6], so the constructor needs at least seven arguments;
	 * the first six are passed on unchanged as par[0] to par[5].
	 */
	String   p_poduzece = "0";
	String   p_nivo = "0";
	String   p_skladiste = "0";
	String   p_trgovina = "0";
	String   p_godina = "0";
	String   p_status = "0";
	String   p_operater = "";
	
	protected JLabel poruka=new JLabel(" ");
	JFormattedTextField  w_odobr, w_doobr; 
	Tparmobr_Combo odCparmobr, doCparmobr;
	JFormattedTextField w_rkp;

	Od12p40                    frame ;
	/**
	 * Holds the company's matbroj after GetMB has zero-padded it to 11 characters; it becomes part
	 * of the suggested file name povijest_<mb>.xml.
	 */
	String                     mb = "";
	public  Od12p40(String[] args) throws Exception
	{
		super.setTitle("Povijest plaća u XML (COP format)"); 
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste  = args[2];
		p_trgovina  = args[3];
		p_godina = args[4];
		p_status  = args[5];
		p_operater  = args[6];
		try {IniXml.IniXml();} catch(Exception ep) {ep.printStackTrace();}
		helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver      = IniXml.opcije.get("dbDriver","N/A");
		dbUrl         = IniXml.opcije.get("dbUrl","N/A");
		dbUser        = IniXml.opcije.get("dbUser","N/A");
		dbPassword    = IniXml.opcije.get("dbPassword","N/A");
		dateFormat    = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by the configured name registers it with DriverManager
			// before getConnection; if either step throws, the error is printed and con keeps its
			// default.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		} catch (Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		};

		// Closing the window, either directly or through the Izlaz button's synthetic
		// WINDOW_CLOSING event, releases the shared connection.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) { 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage()); 
				};
			}
		});
		DecimalFormat f_rkp      = new DecimalFormat("########0") ; 
		DecimalFormat f_brobrad  = new DecimalFormat("#####0") ; 
		w_odobr   = new JFormattedTextField(f_brobrad);
		w_doobr   = new JFormattedTextField(f_brobrad);
		w_rkp   = new JFormattedTextField(f_rkp);
		odCparmobr = new Tparmobr_Combo(w_odobr,15,p_poduzece,p_godina);
		doCparmobr = new Tparmobr_Combo(w_doobr,15,p_poduzece,p_godina);
		// Prefills the range with the lowest and highest brobrad for the company and year; the
		// third element, the maximum mjeobr, is not used here.
		int[] obrade = GetBroj(p_poduzece,p_godina);
		w_odobr   .setValue(new Integer(obrade[0]));
		w_doobr   .setValue(new Integer(obrade[1]));
		w_rkp   .setValue(new Integer(0));

		JLabel l_odobr = new JLabel("Od obrade");
		JLabel l_doobr = new JLabel("Do obrade");
		JLabel l_rkp = new JLabel("Broj RKP-a");

		l_odobr   .setLabelFor(w_odobr);
		l_doobr   .setLabelFor(w_doobr);
		l_rkp .setLabelFor(w_rkp);
		
		w_odobr   .setToolTipText("Od broja obrade");
		w_doobr   .setToolTipText("Do broja obrade");
		w_rkp .setToolTipText("Broj RKP-a poslodavca");

		w_odobr   .setColumns(6);
		w_doobr   .setColumns(6);
		w_rkp .setColumns(9);
		
		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		JPanel por = new JPanel() ;
		por.setLayout(new GridLayout() ) ;
		poruka.setHorizontalAlignment(SwingConstants.CENTER) ;
		por.add(poruka) ;
		por.setPreferredSize(new Dimension(440,20)) ;

		// XmFormLayout places components by these name-based rules, so each string in add() must
		// match a name here. w_odobr and w_doobr take w_rkp's left edge, which sits 8 pixels right
		// of l_rkp, so all three fields line up in one column.
		String[] constraints = { 
				"l_odobr.top=form.top+20",
				"l_odobr.left=form.left+20",
				"w_odobr.vcenter=l_odobr.vcenter",
				"w_odobr.left=w_rkp.left",
				"odCparmobr.vcenter=l_odobr.vcenter",
				"odCparmobr.left=w_odobr.right+8",
				"odCparmobr.right=form.right-20",

				"l_doobr.top=l_odobr.bottom+12",
				"l_doobr.left=l_odobr.left",
				"w_doobr.vcenter=l_doobr.vcenter",
				"w_doobr.left=w_odobr.left",
				"doCparmobr.vcenter=l_doobr.vcenter",
				"doCparmobr.left=w_doobr.right+8",
				"doCparmobr.right=form.right-20",

				"l_rkp.top=l_doobr.bottom+12",
				"l_rkp.left=l_odobr.left",
				"w_rkp.vcenter=l_rkp.vcenter",
				"w_rkp.left=l_rkp.right+8",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",
				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wok.right+4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4",
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(440,340)) ;

		textControlsPane.add("l_odobr",l_odobr);
		textControlsPane.add("w_odobr",w_odobr);
		textControlsPane.add("l_doobr",l_doobr);
		textControlsPane.add("w_doobr",w_doobr);
		textControlsPane.add("odCparmobr",odCparmobr);
		textControlsPane.add("doCparmobr",doCparmobr);
		textControlsPane.add("l_rkp",l_rkp);
		textControlsPane.add("w_rkp",w_rkp);
		textControlsPane.add("por",por);
		textControlsPane.add("wok",wok);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

		// Must come after the fields exist and con is open; an unknown company raises BMException
		// here, which leaves the constructor and is reported by main.
		PropKontakt();

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Twenty-two slots are passed, of which only indices 0 to 10 are set. par[6] ends
				// up holding the operator and par[7] the output path. par[8] and par[9] hold the
				// range, and par[10] the RKP.
				String[] par = {"","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste ;
				par[3] = p_trgovina;
				par[4] = p_godina ;
				par[5] = p_status ;
				par[6] = "Od12p40_1";
				try {
					poruka.setText("");
					par[6] = p_operater;
					par[8] = w_odobr.getText().trim();
					par[9] = w_doobr.getText().trim();
					par[10] = w_rkp.getText().trim();
					// Any entry that Fun.Str2Long reads as 0 is rejected. Focus moves to the first
					// such field, in range-then-RKP order, and the handler stops before any
					// property is saved.
					if(Fun.Str2Long(par[8])==0 ){
						w_odobr.requestFocus();
						poruka.setForeground( Color.red.darker() ) ;						
						poruka.setText("Obavezan unos");
						return;
					}
					if(Fun.Str2Long(par[9])==0 ){
						w_doobr.requestFocus();
						poruka.setForeground( Color.red.darker() ) ;						
						poruka.setText("Obavezan unos");
						return;
					}

					if(Fun.Str2Long(par[10])==0 ){
						w_rkp.requestFocus();
						poruka.setForeground( Color.red.darker() ) ;						
						poruka.setText("Obavezan unos");
						return;
					}
					
					// The RKP is stored before the file dialog opens, so it is kept for the next
					// session even if the operator then cancels.
					Fun.setUserProp(con,p_operater,w_prghelp,"RKP:",w_rkp.getText().trim()                                                   );
					String outFile = "";
					String outtmpl = "povijest_"+mb+".xml";
					// find the enclosing frame as owner of the save dialog
					Component fr = w_rkp;
					// Walks up the component tree from a field to the first Frame, which
					// FileDialog requires as its owner.
					while (fr != null && !(fr instanceof Frame)) {
						fr = fr.getParent();
					}
					FileDialog saveFile = new FileDialog((Frame) fr, "Povijest plaća u XML", FileDialog.SAVE);
					String defdir = Fun.getUserProp(con,p_operater,w_prghelp,"savedir").trim();
					// With no saved directory yet, the dialog starts in A:\.
					if ( defdir.compareTo("") == 0) {
						defdir = "A:\\"; 
					}
					saveFile.setDirectory(defdir);
					saveFile.setFile(outtmpl);
					// A SAVE FileDialog is modal, so this call blocks until the operator confirms
					// or cancels; getFile() returns null on cancel, and nothing is written or
					// saved.
					saveFile.setVisible(true);
					saveFile.setVisible(false);
					if (saveFile.getFile() == null){
						 return;
			        }
					outFile = saveFile.getDirectory() + saveFile.getFile() ;
					// Only a confirmed directory is remembered, and it becomes the dialog's start
					// directory on the next run.
					Fun.setUserProp(con,p_operater,w_prghelp,"savedir",saveFile.getDirectory());

					par[7] = outFile;
					Od12p40_1 myprg = new Od12p40_1(par);
					try{  myprg.wait(1); } catch(Exception er){};
					poruka.setForeground( Color.green.darker() ) ;					
					poruka.setText("Povijest plaća uspješno snimljena.");
				}catch(BMException er) {
					Fun.ErrDialog(null, er.getMessage());
				} catch(Exception ep){
					ep.printStackTrace();
					 Fun.ErrDialog(null, ep.getMessage());
				}
			}
		});
		
		// Deferring through invokeLater lets the button event finish before the window hides and
		// the closing event is dispatched to the listener above.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent
						(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// With helpDirectory set to docs, this builds docs/Od12p40.pdf and asks
					// Fun.run to open it.
					String[] ppp = {helpDirectory +"/"+w_prghelp+ ".pdf"};
					Fun.run(ppp);
				} catch(Exception e){e.printStackTrace();}
			}
		});

		setContentPane(textControlsPane);

		setSize(new Dimension(450,200)) ;
		Fun.center(this) ;
	}

	/**
	 * The array starts at all zeros, so a failed query leaves both range fields showing 0. The
	 * aggregate query yields at most one row, filled by column position 1 to 3.
	 */
	private int[] GetBroj(String poduzece,String godina){
    	int[] res = new int[3];
    	try {
			String sql=" select min(brobrad), max(brobrad), max(mjeobr)" +   
			"    from  tparmobr"+
			"  where poduzece = ?" +
			"    and godobr   = ?";
		
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, godina);
			ResultSet rs = stmt_read.executeQuery();
			if( rs.next() ) {
				res[0] = Fun.myGetInt(rs,1);
				res[1] = Fun.myGetInt(rs,2);
				res[2] = Fun.myGetInt(rs,3);
			} 
			rs.close();
			stmt_read.close();
		}catch (Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
    	return res;
    }

	/**
	 * Sets mb first and then fills the RKP field with the value saved for this operator under the
	 * key RKP:.
	 */
	private void PropKontakt() throws Exception
	{
	    GetMB();
		w_rkp   .setText(Fun.getUserProp(con,p_operater,w_prghelp,"RKP:").trim());
	}
	
	private void GetMB() throws Exception 
	{
		String sql=	 " select matbroj" +
		 "    from tpoduzec_od"+
		 "  where poduzece = ?" ;
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, p_poduzece);
		ResultSet rs = stmt_read.executeQuery();
		if( rs.next() ) {
		   // Thirteen zeros are prefixed and RFormat.StrRight cuts the result to 11 characters, so
		   // shorter numbers get leading zeros. Statement and result set are closed only on this
		   // path; a missing company falls through to the exception below.
		   mb = Fun.myGetString(rs,"matbroj").trim() ;
		   mb  = RFormat.StrRight("0000000000000"+mb,11);
		   
		   rs.close();
		   stmt_read.close();
		   return;
		}
		throw new BMException("Poduzeće " + p_poduzece + " ne postoji!");
		
	}

	/**
	 * Any failure while building the window, such as too few arguments or an unknown company, is
	 * printed and shown in an error dialog instead of opening the form.
	 */
	public static void main( String[] args ) 
	{
		try {
			Od12p40 m = 
				new Od12p40(args);
			m.setVisible(true);
		} catch(Exception e) { 
			e.printStackTrace();
			System.out.println("Error in main") ;
			Fun.ErrDialog(null, e.getMessage());
		}
	}

}
