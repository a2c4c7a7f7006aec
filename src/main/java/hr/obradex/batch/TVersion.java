/*
 * Shows a window where an operator picks a program file and sends it as a new numbered version for
 * terminals, while a ProgressBean does the actual upload. The constructor reads settings through
 * IniXml, opens its own JDBC connection, builds the form and wires the buttons. When the program
 * field loses focus, Verzija proposes the next version number. The send button hands the program
 * name, version and chosen file path to the bean's start. The bean reports back through
 * propertyChange events named records, value, inserted, list and greska, which drive the progress
 * bar, the text area, the message label and the working flag.
 */
package hr.obradex.batch;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Slanje nove verzije programa za terminale 
 */
public class TVersion extends MyJFrame
implements PropertyChangeListener{

	String w_prghelp = "TVersion";
	String helpDirectory = "";	  // help datoteke
	String databaseDirectory = ""; // datoteka baze
	String sNameOfPdf = "";
	String acrobatpath = "";	   // put do acrord32  
	String pdfDirectory = "";	   // gdje idu pdf datoteke 
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	Connection con;

	/* arg0 ... arg6 */
	String p_poduzece = "0",       
	p_nivo = "0",             
	p_skladiste = "0",
	p_trgovina = "0",
	p_godina = "0",
	p_status = "0",
	p_operater= "";
	String infilename = null;
	
	// odakle se iznose podatci dll za  serijski prenosivi terminal
	public static String TERMPATH = "TERMPATH";

	JLabel poruka;
	String w_nazpart = "";
	/**
	 * Holds this frame so the anonymous listeners below can pass it as the owner of dialogs.
	 */
	TVersion tf;

	static final Logger logger = Logger.getLogger("hr.obradex.batch.tversion");

	JFormattedTextField w_prog;
	JFormattedTextField w_verzija;
	JTextArea w_opis;
	private JProgressBar progressBar;

	// connect to the bean
	private ProgressBean progressBean;
	// one flag is needed
	boolean working = false;
	/**
	 * Disabled when a send starts and enabled again only by a greska event or by an exception in
	 * its own listener, so it stays disabled after a successful send.
	 */
	final JButton wobrada = new JButton("Pošalji");

	/**
	 * args must hold at least seven entries, copied in order into p_poduzece through p_operater;
	 * fewer entries throw ArrayIndexOutOfBoundsException.
	 */
	public TVersion(ProgressBean progress, String[] args)
	{
		super.setTitle("Nova verzija programa za terminale");

		tf = this;

		// the bean must exist
		progressBean = progress;
		p_poduzece = args[0];             
		p_nivo = args[1];                
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina  = args[4];
		p_status = args[5];
		p_operater= args[6];	
		progressBean.addPropertyChangeListener(this);

		/* IniProgFile */
		try {
			// A failure here is only logged, so every get below falls back to its default, such as
			// "undef".
			IniXml.IniXml();
		}
		catch (Exception ep) {
			logger.throwing("TVersion", "IniXml()", ep);
			ep.printStackTrace();  
		}	
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef"); 
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath   = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef"); 
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");  

		// On failure the error is only logged and con stays null; Verzija then catches the
		// resulting exception and proposes version 1.
		try {
			String databaseDriverName = dbDriver; 
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			logger.throwing("TVersion", "getConnection()", sqle);
			sqle.printStackTrace();  
			System.out.println(sqle.getMessage());  
		}

		// if in progress, stop the process
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try {
					// Cancels any running send and closes this frame's connection, which is
					// separate from the bean's; any exception, including a null con, is ignored.
					progressBean.cancel();
					con.close();
				}
				catch (Exception e1) {}

			} // windowClosing
		}); // addWindowListener

		// The pattern keeps the version field to whole numbers with no grouping separator.
		DecimalFormat fverzija = new DecimalFormat("#####0"); 

		w_prog = new JFormattedTextField(); 
		w_verzija = new JFormattedTextField(fverzija);
		JLabel l_prog      = new JLabel("Program"); 
		JLabel l_verzija   = new JLabel("Verzija"); 
		JLabel l_opis      = new JLabel("Opis:"); 

		l_prog.setLabelFor(w_prog); 
		l_verzija.setLabelFor(w_verzija); 
		l_opis.setLabelFor(w_opis); 

		w_prog.setToolTipText("Naziv programa npr. SAInv ili SAInvCE"); 
		w_verzija.setToolTipText("Broj verzije (1,2,3,...)"); 

		w_prog.setValue("SAInvCE");  
		w_verzija.setValue(new Integer(0));

		w_prog.setColumns(10);   
		w_verzija.setColumns(6);   


		// jedna text linija
		poruka = new JLabel(" "); 
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		w_opis = new JTextArea(6,50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false); 
		w_opis.setAutoscrolls(true); 
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("");
		JScrollPane opis_pane = new JScrollPane(w_opis);        

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		JButton wcancel = new JButton(Fun.Convert("Izlaz"));  
		JButton whelp   = new JButton(Fun.Convert("Pomoć"));  
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		// ako je s tipkovnice upisana necki od programa onda neka predloži zadnji+1 
		w_prog.addFocusListener(new FocusAdapter() {
			// When the user leaves the program field, the stored versions are looked up again and
			// the next one is proposed, e.g. a highest stored version of 4 gives 5.
			public void focusLost(FocusEvent e) {
				int nver=Verzija(w_prog.getText().trim());
				w_verzija.setValue(new Integer(nver));
			}
		}); // addFocusListener

		// uspostava aktivne obrade
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String par[] = new String[]{"","","","",""};

				try {  
					// ostavi poruku za GUI
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
					// Walks up the parent chain until it finds a Frame to own the file dialog.
					Component fr = tf; 
					while ((fr != null) && !(fr instanceof Frame))
						fr = fr.getParent();  
					FileDialog saveFile =
						new FileDialog((Frame)fr, Fun.Convert("Odaberi program"), FileDialog.LOAD);
					// Opens in the directory last stored for this operator under the TERMPATH key,
					// and uses A:\ when nothing is stored.
					String pdir = Fun.getUserProp(con, p_operater, w_prghelp, TERMPATH);                
					if (pdir.length() == 0)  pdir ="A:\\"; 
					saveFile.setDirectory(pdir); 
					saveFile.setFile("*.*");             
					// The file dialog is modal, so this call blocks until the user chooses a file
					// or cancels; on cancel getFile returns null and nothing is sent.
					saveFile.setVisible(true);
					saveFile.setVisible(false);
					if (saveFile.getFile() == null)
					{   
						return; 
					}
					// The directory is saved before the send, so the next dialog opens there even
					// if the upload fails.
					Fun.setUserProp(con, p_operater, w_prghelp, TERMPATH, saveFile.getDirectory());
					// The bean's start reads only slots 0 to 2: program name, version text and
					// full file path.
					par[0] = w_prog.getText(); 
					par[1] = w_verzija.getText();
					par[2] = saveFile.getDirectory()+saveFile.getFile();
					// pokreni obradu
					progressBar.setValue(0);
					wobrada.setEnabled(false);
					// Through the Spin proxy this runs off the event thread, and the result comes
					// back only as property events.
					progressBean.start(par);
				}
				catch (Exception ex) {
					ex.printStackTrace();  
					Fun.ErrDialog(tf,ex.getMessage()); 
					wobrada.setEnabled(true);
				}
			}
		}); // addActionListener

		/* izlaz */
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// working is true between the records event and the inserted or greska event, and
				// during that time Izlaz cancels the send instead of closing the window.
				if (working) {
					progressBean.cancel();
				}
				else {
					setVisible(false);
					dispose();
				}
			}
		}); // addActionListener

		/* pomoc */
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = new String[1];
				// The help file path is built from helpDirectory and w_prghelp, giving
				// TVersion.pdf in that directory.
				ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
				try {
					Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();  
				}
			}  
		}); // addActionListener      

		JPanel por = new JPanel();  
		por.setLayout(new GridLayout());
		por.add(poruka); 
		por.setPreferredSize(new Dimension(590,20));

		// Each rule ties one edge or centre of a named component to another component or to the
		// form, plus an offset in pixels; e.g. w_prog's left edge sits 12 pixels right of l_prog.
		String constraints[] = { 
				"l_prog.top=form.top+20",
				"l_prog.left=form.left+20",
				"w_prog.vcenter=l_prog.vcenter",
				"w_prog.left=l_prog.right+12",

				"l_verzija.top=l_prog.bottom+12",
				"l_verzija.left=l_prog.left",
				"w_verzija.vcenter=l_verzija.vcenter",
				"w_verzija.left=w_prog.left",

				"l_opis.top=l_verzija.bottom+12",
				"l_opis.left=l_prog.left",

				"opis_pane.top=l_opis.bottom+4",                       
				"opis_pane.left=l_opis.left",    
				"opis_pane.right=form.right-20",    
				"opis_pane.bottom=progressBar.top-6",    

				"progressBar.left=l_opis.left",    
				"progressBar.right=opis_pane.right",    
				"progressBar.bottom=por.top-10",    

				"por.bottom=wcancel.top-4", 
				"por.hcenter=form.hcenter", 
				"wcancel.bottom=form.bottom-8", 
				"wcancel.hcenter=form.hcenter",
				"wobrada.bottom=wcancel.bottom", 
				"wobrada.top=wcancel.top", 
				"wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom", 
				"whelp.top=wcancel.top", 
				"whelp.left=wcancel.right+8"};

		// The names in the constraints must match the keys passed to add below, so renaming a
		// component means changing both places.
		XmFormLayout mfm = new XmFormLayout(constraints);
		// Arrange the content panes 
		textControlsPane.setLayout(mfm); 
		textControlsPane.setPreferredSize(new Dimension(590,300));   

		// Designate A.nchor C.omponents
		textControlsPane.add("l_prog",           l_prog);
		textControlsPane.add("w_prog",           w_prog);
		textControlsPane.add("l_verzija",        l_verzija);
		textControlsPane.add("w_verzija",        w_verzija);
		textControlsPane.add("l_opis",           l_opis);
		textControlsPane.add("opis_pane",        opis_pane);
		textControlsPane.add("progressBar",      progressBar);
		textControlsPane.add("por",              por);
		textControlsPane.add("wcancel",          wcancel);
		textControlsPane.add("wobrada",          wobrada);
		textControlsPane.add("whelp",            whelp);

		// Put everything together.
		setContentPane(textControlsPane);

		setSize(660, 300);   
		Fun.center(this);

	} // TVersion  


	/**
	 * Returns the highest stored pversion plus one for this program within company p_poduzece; if
	 * no row exists or any exception occurs, it returns 1.
	 */
	int Verzija (String prog) 
	{ 
		int ver = 0;

		try {
			//			       1         2         3
			//	      12345678901234567890123456789012345
			String sql = "select pversion from t_version where "+
			"      poduzece = "+p_poduzece+
			" and sifprg   = ?"+
			" order by pversion desc limit 1";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, prog);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				ver = Fun.myGetInt(rs,"pversion");    
			}
			stmt_read.close();  
		}
		catch (Exception sqle) {
			logger.throwing("TVersion", "Verzija", sqle);
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		}    

		return(ver+1);   
	} // Verzija 


	/* called when worker thread updates Frame components*/
	public void propertyChange(PropertyChangeEvent evt) {  

		// Bean callbacks come from its worker thread, and the Spin setup in main delivers them on
		// the event thread, which this assertion checks.
		Assert.isEDT(); 

		String evname = evt.getPropertyName();

		// total
		if ("records".equals(evname)) {
			// The total is the file length in bytes, and it becomes the bar maximum after a cast
			// to int.
			long rec = ((Long)(evt.getNewValue())).longValue();
			progressBar.setMaximum((int)rec);
			working = true;
		}

		// current
		if ("value".equals(evname)) {
			long status = ((Long)(evt.getNewValue())).longValue();
			// The bean sends the file length as the new value, so the bar fills completely once
			// the row is inserted.
			progressBar.setValue((int)status);
		}

		// inserted
		if ("inserted".equals(evname)) {
			// The vector of counts is not read; the event only ends the working state.
			Vector dva = (Vector)(evt.getNewValue());
			working = false; 
		}

		// list
		if ("list".equals(evname)) {
			String line = ((String)(evt.getNewValue())).toString();
			// Each line already ends with its own newline, so appending keeps one entry per line.
			w_opis.append(line);  
		}

		// error
		if ("greska".equals(evname)) {
			// An error shows the message in red and enables the send button again so the user can
			// retry.
			String opis = ((String)(evt.getNewValue())).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}
	} // propertyChange


	/**
	 * Picks one of three wordings from the last digit: 2 to 4, except 12 to 14, gives the first;
	 * 1, except 11, gives the second; anything else gives the third. E.g. 23 gives the first, 13
	 * the third, 21 the second and 11 the third.
	 */
	public String Padez (int sta) {  

		int mod;
		String res = "Uspje{no ";

		mod = sta % 10;

		if (((mod == 2) || (mod == 3) || (mod == 4)) && !((sta >= 12) && (sta <= 14)) )
			res +="preba~ene "+sta+" stavke." ;               
		else
			if ((mod == 1) && (sta != 11) )                
				res +="preba~ena "+sta+" stavka." ;               
			else                                               
				res +="preba~eno "+sta+" stavaka." ;    

		return(res);                                       

	} // Padez 

	/* program lebdi i ceka da dobije neke PropertyChangeEvent  dogodjaje kao rezultat
	   threads koje korisnik stvori... */
	public static void main(String[] args)
	{  
		TVersion ppf=null;

		// Makes Spin's proxies deliver listener calls back on the event thread, which
		// propertyChange relies on.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());

		try {
			// The bean is built first, and its BMException on a failed connection lands in the
			// catch below, where ppf is still null, so the error dialog has no owner.
			ProgressBean progressBean = new TVersion_1(args);
			ppf=new TVersion((ProgressBean)Spin.off(progressBean), args);
			ppf.setVisible(true);
		}
		catch (Exception ex) { 
			logger.throwing("TVersion", "main", ex);
			ex.printStackTrace();  
			Fun.ErrDialog(ppf,ex.getMessage());
		}
	} // main
} // TVersion
