/*
 * A Swing window collects a symbol, indicator, booking date, journal number and description for
 * booking automatic payments, then passes them with the seven launch arguments to a ProgressBean
 * that does the work. The bean reports back through property-change events ("records", "value",
 * "inserted", "greska"), which drive the progress bar, the message label, the book button and the
 * shared working flag. The main method builds the bean with the same arguments and wraps it with
 * Spin.off before handing it to the constructor. Closing the window or pressing exit during a run
 * cancels the bean.
 */
package hr.obradex.sk.sk09p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tindik_Combo;
import hr.obradex.util.Tsimbol_ComboSk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Listens to its own ProgressBean, so the window and the bean stay linked for the frame's
 * lifetime.
 */
public class Sk09p01_3 extends MyJFrame  implements PropertyChangeListener {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp      = "Sk09p01_3";
	public String  helpDirectory    = "";
	public String  databaseDirectory = "";
	public String  sNameOfPdf    = "";
	public String  acrobatpath   = "";
	public String  pdfDirectory  = "";
	public String  dbDriver      = "";
	public String  dbUrl         = "";
	public String  dbUser        = "";
	public String  dbPassword    = "";
	public String  dateFormat    = "";
	public String naziv_liste = "Automatske_uplate_SK_";

	public Sk09p01_3 frame;
	public Sk09p01 parent;
	/**
	 * Launch parameters default to "0" but are always overwritten from args in the constructor.
	 */
	public String p_poduzece   = "0";
	public String p_nivo       = "0";
	public String p_skladiste  = "0";
	public String p_trgovina   = "0";
	public String p_godina     = "0";
	public String p_status     = "0";
	public String p_operater   = "";
	
	protected JLabel poruka;
	
	public Tsimbol_ComboSk Csimbol ;
	public Tindik_Combo Cindik;

	private JFormattedTextField w_simbol,w_indik,w_datumk,w_temelj;
	public JBTextArea w_opis;
	
	final JButton wknjizi = new JButton(Fun.Convert("Knji`i"));
	
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True from the "records" event until "inserted" or "greska" arrives; it decides whether the
	 * exit button cancels or closes.
	 */
	boolean working = false;
	
	/**
	 * args must hold at least seven entries (company, level, warehouse, shop, year, status,
	 * operator), or indexing throws before the window is built.
	 */
	public Sk09p01_3(String[ ] args, ProgressBean progress,Sk09p01 prnt){
		super.setTitle(Fun.Convert("Knji`enje automatskih uplata"));
		frame = this;
		parent = prnt;
		progressBean = progress;
		// Registered before any component exists, so the bean must not fire events until the
		// constructor has finished building the bar and label.
		progressBean.addPropertyChangeListener(this);

		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

			// citanje ini datoteke
        try {
        	// A failure to read the settings is only printed; construction carries on, and each
        	// lookup below falls back to its default ("N/A", or dd/MM/yyyy for dates).
        	IniXml.IniXml();
        } catch(Exception ep){
        	ep.printStackTrace();
        }
		
        helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
        dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
        addWindowListener(new WindowAdapter(){
        	public void windowClosing(WindowEvent e){
        		// Closing the window only asks the bean to cancel; it does not wait for the run to
        		// stop.
        		progressBean.cancel();
        	}
        });
		
		// ************* definicije komponenti **********************
		DecimalFormat simbol = new DecimalFormat("#0");
		// Both patterns format whole numbers with no grouping separator, so values such as 1234
		// are not shown as 1,234.
		DecimalFormat temelj = new DecimalFormat("###0");

		w_simbol = new JFormattedTextField(simbol);
		w_indik  = new JFormattedTextField(simbol);
		// The date field parses and shows dates with the format from the settings, and that same
		// text is later sent to the bean as is.
		w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_temelj = new JFormattedTextField(temelj);
		w_opis 	 = new JBTextArea(3,25);
		w_opis.setLineWrap(false);
		w_opis.setText("");
		JScrollPane opis_pane = new JScrollPane(w_opis);
		
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		// The combos are bound to their numeric fields and filtered by company, and for the
		// indicator also by year and shop.
		Csimbol = new Tsimbol_ComboSk(w_simbol,15,p_poduzece);
		
		Cindik = new Tindik_Combo(w_indik,15,p_poduzece,p_godina,p_trgovina);

		w_simbol.setValue(new Integer(0));
		w_indik.setValue(new Integer(0));
		w_datumk.setValue(new Date());
		w_temelj.setValue(new Integer(0));

		JLabel l_simbol 		= new JLabel( Fun.Convert("Simbol") );
		JLabel l_indik 			= new JLabel( Fun.Convert("Indikator") );
		JLabel l_datumk   = new JLabel( Fun.Convert("Datum knj.") );
		JLabel l_temelj		= new JLabel( Fun.Convert("Temeljnica"));
		JLabel l_opis    	= new JLabel( Fun.Convert("Opis") );
		
		l_simbol.setLabelFor(w_simbol);
		l_indik.setLabelFor(w_indik);
		l_datumk.setLabelFor(w_datumk);
		l_temelj.setLabelFor(w_temelj);
		l_opis.setLabelFor(w_opis);

		w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
		w_indik.setToolTipText(Fun.Convert("Indikator"));
		w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));
		w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
		w_opis.setToolTipText(Fun.Convert("Opis"));
		
		w_simbol.setColumns(2);
		w_indik.setColumns(2);
		w_datumk.setColumns(6);
		w_temelj.setColumns(4);

		poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));
			
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	
    	JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_P);
    	wizlaz.setMnemonic(KeyEvent.VK_I);
    	wknjizi.setMnemonic(KeyEvent.VK_K);
    	

		// ************* panel za kontrole  ****************
		JPanel textControlsPane = new JPanel();

		// Each constraint ties an edge or centre of a named component to another or to the form;
		// the names must match the strings given to add below. Rows are stacked 12 pixels apart
		// from the top, while the bar, message and buttons are anchored upward from the form
		// bottom, so the description pane stretches to fill the space between.
		String constraints[] = {
				"l_simbol.top=form.top+20",				// simbol,indikator,datum,temeljnica,opis
				"l_simbol.left=form.left+20",
				"w_simbol.vcenter=l_simbol.vcenter",
				"w_simbol.left=w_temelj.left",
				"Csimbol.vcenter=l_simbol.vcenter",
				"Csimbol.left=w_simbol.right+8",
				"Csimbol.right=form.right-20",
				"l_indik.top=l_simbol.bottom+12",
				"l_indik.left=l_simbol.left",
				"w_indik.vcenter=l_indik.vcenter",
				"w_indik.left=w_simbol.left",
				"Cindik.vcenter=l_indik.vcenter",
				"Cindik.left=w_indik.right+8",
				"Cindik.right=Csimbol.right",
				"l_datumk.top=l_indik.bottom+12",
				"l_datumk.left=l_simbol.left",
				"w_datumk.vcenter=l_datumk.vcenter",
				"w_datumk.left=w_simbol.left",				
				"l_temelj.top=l_datumk.bottom+12",
				"l_temelj.left=l_simbol.left",
				"w_temelj.vcenter=l_temelj.vcenter",
				"w_temelj.left=l_temelj.right+8",
				"l_opis.top=l_temelj.bottom+12",
				"l_opis.left=l_simbol.left",
				"opis_pane.top=l_opis.top",
				"opis_pane.left=w_simbol.left",
				"opis_pane.right=Csimbol.right",
				"opis_pane.bottom=progressBar.top-6",
				"progressBar.left=l_opis.left",
				"progressBar.right=opis_pane.right",
				"progressBar.bottom=por.top-10",
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",
				"wknjizi.bottom=wizlaz.bottom",
				"wknjizi.top=wizlaz.top",
				"wknjizi.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4"
		};
		
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

	    textControlsPane.add("l_simbol",l_simbol);
	    textControlsPane.add("w_simbol",w_simbol);
	    textControlsPane.add("Csimbol",Csimbol);
	    textControlsPane.add("l_indik",l_indik);
	    textControlsPane.add("w_indik",w_indik);
	    textControlsPane.add("Cindik",Cindik);
	    textControlsPane.add("l_datumk",l_datumk);
	    textControlsPane.add("w_datumk",w_datumk);
	    textControlsPane.add("l_temelj",l_temelj);
	    textControlsPane.add("w_temelj",w_temelj);
	    textControlsPane.add("l_opis",l_opis);
	    textControlsPane.add("opis_pane",opis_pane);
	    textControlsPane.add("progressBar",progressBar);
	    textControlsPane.add("por",por);
	    textControlsPane.add("wknjizi",wknjizi);
	    textControlsPane.add("wizlaz",wizlaz);
	    textControlsPane.add("whelp",whelp);

    	
	    // ******************* butoni *****************************************************
		wknjizi.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Twelve slots: indexes 0 to 6 copy the launch arguments and 7 to 11 take the
				// field texts, trimmed except the date.
				String[] par ={"0","0","0","0","0","0","0","","","","",""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;

				par[5] = p_status;
				
				try {
					par[6] = p_operater;
					par[7] = w_simbol.getText().trim();
					par[8] = w_indik.getText().trim();
					par[9] = w_datumk.getText();
					par[10] = w_temelj.getText().trim();
					par[11] = w_opis.getText().trim();
					// Clearing the message and zeroing the bar before start keeps a previous run's
					// result from showing while the new one begins.
					poruka.setText(Fun.Convert(" "));
					progressBar.setValue(0);
					progressBean.start(par);

				} catch (Exception ex){
					ex.printStackTrace(); 
				}
			}
		});

		
		wizlaz.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// While a run is active the first press only cancels it; the window stays
						// open until exit is pressed again after the run has ended.
						if(working){
							progressBean.cancel();
						} else {
							setVisible(false);
							dispose();
						}
					}
				});

		whelp.addActionListener(new ActionListener(){
			public void  actionPerformed(ActionEvent A){
				// For example, with helpDirectory "help" the command becomes "help/Sk09p01_3.pdf".
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e){ e.printStackTrace(); }
			}
		});

		// ********************** prikazi dialog **********************************
		setContentPane(textControlsPane);

		setSize(500,350);
		Fun.center(this);
		setVisible(true);
	}
	
	public void propertyChange(PropertyChangeEvent evt){
		// Asserts that events arrive on the Swing event thread, since every branch below touches
		// components directly.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		if("records".equals(evname)){
			// The "records" event marks the start of a run. The total sets the bar maximum, and
			// the book button stays disabled until the run ends.
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int)rec);
			wknjizi.setEnabled(false);
			working = true;
		}
		if("value".equals(evname)){
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int)status);
		}
		// "inserted" ends a successful run: the bar shows the final count, a message names it, the
		// button is re-enabled and the parent refreshes its data.
		if("inserted".equals(evname)){
			long ins = (Long) evt.getNewValue();
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = false;
			wknjizi.setEnabled(true);
			parent.pomrefresh();
		}
		// "greska" ends a failed run; its text is shown in red and the button becomes usable
		// again, with no parent refresh.
		if("greska".equals(evname)){
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wknjizi.setEnabled(true);
		}
		
	}
	
	/**
	 * Picks one of three message forms from the last digit and the value. Examples: 22 has last
	 * digit 2 and is above 14, giving the "ene ... uplate" form; 12 falls outside the first rule
	 * because it lies in 12 to 14 and ends in the third form; 21 gives the "ena" form; 11 and 0
	 * give the third form.
	 */
	public String Padez(int sta){
		String res="";
		int mod = sta%10;
		if((mod==2 || mod==3 || mod==4)&&(sta<12||sta>14)) {
			res = "Obra|ene "+sta+" uplate.";
		}else if(mod==1&&sta!=11){
			res = "Obra|ena "+sta+" uplata.";
		}else {
			res = "Obra|eno "+sta+" uplata.";
		}
		return res;
	}


	// ***************** main ************************************
    public static void main( String[] args ,Sk09p01 prnt) {
    	Sk09p01_3 m = null;
        try {
        	// The default off-evaluator is set before Spin.off, so the wrapped bean uses it for
        	// its calls and listener callbacks.
        	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
        	ProgressBean progressBean =	new Sk09p01_4(args);
         	m = new Sk09p01_3(args, (ProgressBean)Spin.off( progressBean),prnt);
         	m.setVisible(true);	
        } catch (Exception e){
           e.printStackTrace();
           System.out.println( "Error in main" );
           // If the constructor threw, m is still null and the error dialog is shown without an
           // owner window.
           Fun.ErrDialog(m, e.getMessage());
        }
    }
}
