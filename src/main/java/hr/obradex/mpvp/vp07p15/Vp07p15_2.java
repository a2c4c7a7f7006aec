/*
 * Shows a Swing window where the user builds a list of XML files and picks an output XML file. It
 * then hands a 25-slot parameter array to a ProgressBean, whose property-change events drive the
 * progress bar, the message label and the Ok button. The constructor reads settings and a JDBC
 * connection from IniXml. That connection stores the operator's last load and save directories and
 * reads the company's OIB, which seeds the default output file name. main creates the bean, wraps
 * it with Spin, builds this frame and only then links the bean back to it.
 */
package hr.obradex.mpvp.vp07p15;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Vp07p15_2 extends MyJFrame implements PropertyChangeListener  {

	String w_prghelp   = "Vp07p15_2"   ;
	String helpDirectory  = ""          ;
	String databaseDirectory  = ""       ;
	String sNameOfPdf  = ""             ;
	String acrobatpath  = ""           ;
	String pdfDirectory  = ""          ;
	String dbDriver  = ""              ;
	String dbUrl  = ""                 ;
	String dbUser  = ""                ;
	String dbPassword  = ""            ;
	String dateFormat  = ""            ;
	Connection con                     ;
	String p_poduzece   = "0"      ;
	String p_nivo   = "0"          ;
	String p_skladiste   = "0"     ;
	String p_trgovina = "0"        ; 
	String p_godina = "0"          ; 
	String p_status = "0"          ; 
 	String p_operater = ""    ;
 	protected JLabel poruka = new JLabel(" ")        ;
 	public JCheckBox b_genpdf  ;
	DefaultListModel plistModel        ;
	JList plist   ;
	JScrollPane ppane  ;
	JButton wpplus, wpminus ;
	JLabel  l_genpdf, l_paths ;
	/**
	 * Lets the anonymous Runnable in the Izlaz handler reach this frame, since this would mean the
	 * Runnable there.
	 */
	Vp07p15_2   frame = this ;
	private JProgressBar progressBar ;
	private ProgressBean progressBean  ;
	/**
	 * Set true when the bean reports "records", and false on "inserted", "greska" or a cancel from
	 * Izlaz; it decides whether Izlaz cancels the run or closes the window.
	 */
	boolean working = false ;
	/**
	 * Filled by CitajPartnera with the zero-padded OIB and used in the suggested output file name;
	 * it stays empty if no row is found or the query fails.
	 */
	String mb = "" ;

	final JButton wok = new JButton("Ok");

	public Vp07p15_2(ProgressBean progress, String[] args) throws Exception {

		super.setTitle ( "OPZ-STAT-1 agregator" )   ;

		this.progressBean = progress ;
		// args must hold at least seven elements, otherwise an ArrayIndexOutOfBoundsException ends
		// construction.
		this.p_poduzece = args[0] ;
		this.p_nivo = args[1] ;
		this.p_skladiste = args[2] ;
		this.p_trgovina = args[3] ;
		this.p_godina = args[4] ;
		this.p_status = args[5] ;
		this.p_operater = args[6];

		// Registered before any run can start, so no progress event is missed.
		this.progressBean.addPropertyChangeListener(this) ;

		// A failure here is only printed and construction continues with whatever IniXml then
		// returns.
		try {
			IniXml.IniXml() ;
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser =    IniXml.opcije.get("dbUser","N/A");
		dbPassword =  IniXml.opcije.get("dbPassword","N/A");
		dateFormat =  IniXml.opcije.get("dateFormat","dd/MM/yyyy") ;

		con = IniXml.getConnection() ;

		addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e) {

						// Closing the window, including the synthetic close sent by Izlaz, asks
						// the bean to cancel a possibly running job before disposing.
						progressBean.cancel() ;

						dispose(); 

					}
				});

		b_genpdf = new JCheckBox()    ;
		b_genpdf.setSelected(false)  ;
		l_genpdf = new JLabel("Generirati pdf-ove svih poddokumenata?") ;
		b_genpdf.setToolTipText("Generirati pdf-ove svih poddokumenata?") ;
		wpplus  = new JButton("+")                ;
		wpminus = new JButton("-")                ;
		plistModel = new DefaultListModel() ;
		plist   = new JList(plistModel)   ;
		ppane   = new JScrollPane (plist) ;
		l_paths = new JLabel("Datoteke OPZ-STAT obrazaca koje spajamo")   ;
		plist.setToolTipText("Datoteke OPZ-STAT obrazaca koje spajamo") ;
		wpplus.setToolTipText("Dodaj datoteku") ;
		wpminus.setToolTipText("Obriši datoteku") ;

		l_genpdf.setLabelFor(b_genpdf) ;
		l_paths.setLabelFor(plist) ;

		progressBar = new JProgressBar()   ;
		progressBar.setValue(0)                   ;
		progressBar.setStringPainted(true)        ;

		JPanel textControlsPane = new JPanel()    ;
		JButton wizlaz = new JButton("Izlaz"); ;  
		JButton whelp = new JButton("Pomoć"); ;

		wok.setMnemonic(KeyEvent.VK_O);  ;
		wizlaz.setMnemonic(KeyEvent.VK_I);  ;       
		whelp.setMnemonic(KeyEvent.VK_P);    ;

		JPanel por = new JPanel();         ;
		por.setLayout(new GridLayout());   ;    
		poruka.setHorizontalAlignment(SwingConstants.CENTER)  ;
		por.add( poruka );                                        ;
		por.setPreferredSize(new Dimension(440,20));              ;

		// Each key matches a name passed to textControlsPane.add below. The file list is pinned
		// both under l_paths and above the progress bar, so it stretches with the window while the
		// bottom rows stay fixed.
		String[] constraints = {
				"l_genpdf.top=form.top+20",
				"l_genpdf.left=form.left+20",
				"b_genpdf.vcenter=l_genpdf.vcenter",
				"b_genpdf.left=l_genpdf.right+8",
				// buttoni + - za upis datoteka
				"l_paths.top=l_genpdf.bottom+16",
				"l_paths.left=l_genpdf.left",
				"wpplus.bottom=l_paths.bottom",
				"wpplus.left=l_paths.right+20",
				"wpminus.bottom=wpplus.bottom",
				"wpminus.left=wpplus.right+8",
				// Lista datoteka
				"ppane.top=l_paths.bottom+10",
				"ppane.left=l_genpdf.left",
				"ppane.right=form.right-20",
				"ppane.bottom=progressBar.top-10",
				// Progress bar
				"progressBar.left=form.left+10",
				"progressBar.right=form.right-10",
				"progressBar.bottom=por.top-10",
				// poruka
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				// Buttoni ok izlaz pomoc
				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",
				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wok.right+4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_genpdf",l_genpdf) ;
		textControlsPane.add("b_genpdf",b_genpdf) ;
		textControlsPane.add("l_paths",l_paths)   ;
		textControlsPane.add("wpplus",wpplus)     ;
		textControlsPane.add("wpminus",wpminus)      ;
		textControlsPane.add("ppane",ppane)          ;
		textControlsPane.add("progressBar",progressBar);
		textControlsPane.add("por",por)          ;

		textControlsPane.add("wok",wok);           
		textControlsPane.add("wizlaz",wizlaz);          
		textControlsPane.add("whelp",whelp);        

		wpplus.addActionListener(new ActionListener() {       //  +

			public void actionPerformed(ActionEvent e) {   

				poruka.setForeground(Color.green.darker());
				// The last load directory is stored per operator and program key; an empty value
				// falls back to "~/".
				String defdir = Fun.getUserProp(con, p_operater, w_prghelp,
						"loaddir").trim() ; 
				if(defdir.compareTo("") == 0) defdir = "~/" ;
				String inFile = "" ;

				// Walks up the parent chain to find the enclosing Frame that the FileDialog needs
				// as its owner.
				Component fr = b_genpdf ; 
				while (fr != null && !(fr instanceof Frame)) fr = fr.getParent();
				FileDialog dlgFile = new FileDialog((Frame) fr,
						"Prihvat OPZ iz XML-a", FileDialog.LOAD);

				dlgFile.setDirectory(defdir) ;
				dlgFile.setFile("*.xml");
				// A FileDialog is modal, so this call blocks until the user picks a file or
				// cancels.
				dlgFile.setVisible(true);
				dlgFile.setVisible(false);
				// getFile returns null on cancel; in that case the dialog is released and the list
				// stays unchanged.
				if(dlgFile.getFile() == null) {
					dlgFile.dispose();
					return ;
				}
				inFile = dlgFile.getDirectory() + dlgFile.getFile() ;
				Fun.setUserProp(con, p_operater, w_prghelp, "loaddir", dlgFile.getDirectory()) ;

				// A path already in the list is rejected with a beep and a red message instead of
				// being inserted twice.
				if ( !inFile.equals("")  &&   !alreadyInList(plistModel,inFile)) {

					// Inserts after the current selection, or at the top with none: with item 2
					// selected the new path goes to index 3.
					int index = plist.getSelectedIndex();
					if (index == -1) { //no selection, so insert at beginning
						index = 0;
					} else {           //add after the selected item
						index++;
					}

					plistModel.insertElementAt(inFile, index);
					wpminus.setEnabled(true);

					//Select the new item and make it visible.
					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);
				} else {
					Toolkit.getDefaultToolkit().beep();
					poruka.setForeground( Color.red ) ;
					poruka.setText("Već postoji u listi!");
				}
			}
		}
				);

		wpminus.addActionListener(new ActionListener() {       // -

			public void actionPerformed(ActionEvent e) {

				poruka.setForeground(Color.green.darker());
				//Remove the selected item, if any.
				int index = plist.getSelectedIndex();
				if(index == -1) return ;
				plistModel.remove(index);

				int size = plistModel.getSize();

				if (size == 0) { //Nothing left, disable removal.
					wpminus.setEnabled(false);

				} else { //Select an index.
					// Removing the last row moves the selection up. For example, with 3 items and
					// index 2 removed, the size becomes 2, so row 1 is selected.
					if (index == plistModel.getSize()) {
						//removed item in last position
						index--;
					}

					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);
				}
			}
		}
				);

		// Pokrecem obradu
		wok.addActionListener(new ActionListener() {       
			public void actionPerformed(ActionEvent e) {

				// Only slots 0 to 9 are filled below; the rest stay empty strings.
				String[] par = {"","","","","","","","","","","","","",
						"","","","","","","","","","","",""
				};

				par[0] = p_poduzece ;
				par[1] = p_nivo ;
				par[2] = p_skladiste ;
				par[3] = p_trgovina ;
				par[4] = p_godina   ;
				par[5] = p_status   ;
				par[6] = "Vp07p15_2_1";

				try {
					// An empty list throws, and the catch below shows the message in an error
					// dialog without starting the bean.
					if(plistModel.getSize() < 1) throw new Exception("Odaberi barem jednu XML datoteku");
					poruka.setText("");
					// By the time start is called, slot 6 holds the operator, slot 8 the fixed
					// value "2" and slot 9 the checkbox as "1" or "0".
					par[6] = p_operater ;
					par[8] = "2" ;
					par[9] = b_genpdf.isSelected() ?  "1": "0" ;
					// Unesi fajl za snimanje
					poruka.setForeground( Color.red ) ;
					String outFile     = "" ;
					// The suggested name embeds mb, which CitajPartnera loaded during
					// construction.
					String outtmpl     = "OPZ_2_"+mb+".xml" ;

					Component fr = b_genpdf ; 
					while (fr != null && !(fr instanceof Frame)) fr = fr.getParent();
					FileDialog saveFile = new FileDialog((Frame) fr,
							"Zapis OPZ-STAT-1 u XML datoteku", FileDialog.SAVE);
					String defdir = Fun.getUserProp(con, p_operater, w_prghelp,
							"savedir").trim() ; 
					// Unlike the load dialog, an empty stored save directory falls back to "/".
					if(defdir.compareTo("") == 0) defdir = "/" ;
					saveFile.setDirectory(defdir) ;
					saveFile.setFile(outtmpl);
					saveFile.setVisible(true);
					saveFile.setVisible(false);
					// Cancelling the save dialog returns before Ok is disabled, so nothing needs
					// undoing.
					if(saveFile.getFile() == null) return ;
					outFile = saveFile.getDirectory() + saveFile.getFile() ;
					Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory()) ;

					// Slot 7 carries the chosen output path.
					par[7] = outFile ;
					progressBar.setValue(0)   ;
					// Ok stays disabled until the bean reports "inserted" or "greska".
					wok.setEnabled(false) ;
					progressBean.start(par) ;
				} catch(Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(null, ep.getMessage());
				}
			}
		}
				);

		wizlaz.addActionListener(new ActionListener() {          
			public void actionPerformed(ActionEvent e) {    
				// During a run the first click only cancels; a second click, with working now
				// false, closes the window.
				if(working) {
					progressBean.cancel() ;
					working = false ;
				} else {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							frame.setVisible(false);
							// Sending WINDOW_CLOSING runs the windowClosing listener above, which
							// cancels the bean and disposes the frame.
							frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
						}
					});
				}
			}
		}
				);

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// Opens the program's help PDF, helpDirectory/Vp07p15_2.pdf, through Fun.run;
					// failures are only printed.
					String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"} ;
					Fun.run(ppp);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
				);

		setContentPane(textControlsPane);

		setSize( new Dimension(640,580));

		Fun.center(this);

		CitajPartnera();
	}




	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		return listModel.contains(name);
	}


	// This method is invoked by the progress bean as it does its thing
	public void propertyChange(PropertyChangeEvent evt) {
		// Swing components are changed below, so this handler must run on the event dispatch
		// thread.
		Assert.isEDT() ;
		// Update Progress Bar
		String evname = evt.getPropertyName() ;
		// Vezano na MaxRecord
		if ("records".equals(evname)) {
			// "records" sets the progress maximum and marks a run as active; the long is narrowed
			// to int.
			long rec = ((Long)evt.getNewValue()).longValue() ;
			progressBar.setMaximum((int)rec);
			working = true ;
		}

		if ("value".equals(evname)) {
			long status = ((Long)evt.getNewValue()).longValue() ;
			progressBar.setValue((int)status);
		}
		if ("inserted".equals(evname)) {
			long ins = ((Long)evt.getNewValue()).longValue() ;
			progressBar.setValue((int)ins);
			poruka.setForeground( Color.green.darker() ) ;
			// Shows the final count as a sentence built by Padez, passed through Fun.Convert.
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = false ;
			// Re-enabling Ok is queued to run after the current event finishes.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					wok.setEnabled(true) ;
				}
			});
		}

		if ("list".equals(evname)) {
		}

		if ("greska".equals(evname)) {
			String opis = ((String)evt.getNewValue()).toString() ;
			poruka.setForeground( Color.red ) ;
			poruka.setText( opis ) ;
			working = false ;
			wok.setEnabled(true) ;
			// Messages longer than 50 characters are also shown in a dialog, since the label may
			// not fit them.
			if( opis.length() > 50 ) {
				Fun.ErrDialog(null,opis) ;
			}
		}
	}

	/**
	 * Chooses the sentence form by the last digit of the count. Examples: 1 and 21 give "Obra|ena
	 * … faktura.", 3 and 22 give "Obra|ene … fakture.", and 11, 12 and 25 give "Obra|eno …
	 * faktura.".
	 */
	public String Padez(int sta) {
		String res = "";

		int mod = sta % 10;
		if (mod == 2 || mod == 3 || mod == 4) {

			// 12 to 14 end in 2 to 4 but take the same form as 5 and up.
			if (sta < 12 || sta > 14) {

				res = "Obra|ene "+sta+" fakture.";
			} else {
				res = "Obra|eno "+sta+" faktura.";
			}
		} else {

			// 11 ends in 1 but is excluded, so it falls to the "Obra|eno" form.
			if (mod == 1 && !(sta == 11)) {

				res = "Obra|ena "+sta+" faktura.";

			} else {
				res = "Obra|eno "+sta+" faktura.";
			}

		}
		return(res);
	}

	/**
	 * Reads the oib column from tpartner for the current company and stores it, trimmed, in mb.
	 * Any error is printed and leaves mb unchanged.
	 */
	public void CitajPartnera() {

		try {
			String sql = "select " +
					"       t1.oib    "+
					" from tpartner t1 " +
					" where       " +
					"       t1.poduzece = ? " +
					"   and t1.sifpart  = ? " ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece) ;
			// Both placeholders are bound to p_poduzece.
			stmt_read.setString(2, p_poduzece) ;
			ResultSet rs = stmt_read.executeQuery() ;
			if(rs.next()) {
				mb = Fun.myGetString(rs,"oib").trim() ;
				// Prefixes zeros and passes the result to RFormat.StrRight with a length of 11.
				mb = RFormat.StrRight("0000000000000"+mb,11) ;
			}
			rs.close() ;
			stmt_read.close() ;

		} catch (Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}



	/**
	 * Runs the form as a standalone program, passing its command-line arguments both to the bean
	 * and to the frame.
	 */
	public static void main(String args[]) {

		// Spin setup
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());


		Vp07p15_2 ppf = null ;
		try {
			Vp07p15_3 pB  = new Vp07p15_3(args) ;
			// The frame receives the proxy, not pB itself, so start and cancel do not block the
			// user interface.
			ppf = new Vp07p15_2((ProgressBean)Spin.off(pB), args);
			// The bean is linked to the frame only after the frame is fully built.
			pB.setParent(ppf) ;
			ppf.setVisible(true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
			// Any failure while creating the bean or the frame is shown in an error dialog, and no
			// window opens.
			Fun.ErrDialog(null,e.getMessage());
		}
	}

}
