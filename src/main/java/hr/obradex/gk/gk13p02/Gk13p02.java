/*
 * Shows a Swing form for choosing a bank statement (date, number, account, konto, symbol) and
 * hands those choices to a ProgressBean, which main wraps with Spin so the work runs away from the
 * event thread. On start it reads settings from IniXml, opens a JDBC connection and reads the
 * konto length setting. It then preloads the latest statement date and number from tfinau and
 * fills the account combo for them. Editing the date or number refreshes the account list. Preuzmi
 * packs twelve strings for ProgressBean.start, and the bean reports back through property change
 * events that drive the progress bar, the message label and the working flag.
 */
package hr.obradex.gk.gk13p02;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Tsimbol_ComboGk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Registers itself as the bean's PropertyChangeListener so worker progress lands in this form;
 * each instance owns its connection con.
 */
public class Gk13p02 extends MyJFrame implements PropertyChangeListener {
    public  String  w_prghelp = "Gk13p02";
    public  String   helpDirectory = "";
    public  String   databaseDirectory = "";
    public  String   sNameOfPdf = "";
    public  String   acrobatpath = "";
    public  String   pdfDirectory = "";
    public  String   dbDriver = "";
    public  String   dbUrl = "";
    public  String   dbUser = "";
    public  String   dbPassword = "";
    public  String   dateFormat = "";
    /**
     * Opened once in the constructor and shared by every query method here; those methods catch
     * and print whatever their calls throw.
     */
    public  Connection con;
    public  Gk13p02 frame;
    /**
     * Startup context copied from args[0] to args[6]; the "0" and "" defaults hold only until the
     * constructor overwrites them.
     */
    public  String p_poduzece  = "0";
    public  String p_nivo	   = "0";
    public  String p_skladiste = "0";
    public  String p_trgovina  = "0";
    public  String p_godina    = "0";
    public  String p_status    = "0";
    public  String p_operater  = "";
    protected JLabel poruka;
    private JFormattedTextField w_datizv, w_broizv, w_konto, w_simbol;
    public  JComboBox w_ziro;
    public  Tkontpl_Combo Ckonto;
    public  Tsimbol_ComboGk Csimbol;
    /**
     * Konto length switch set by read_chk from tchk: 0 gives a six-character konto mask, any other
     * value an eight-character one.
     */
    public  int w_konto8 = 0;
    final JButton wknjizi = new JButton("Preuzmi");
    private JProgressBar progressBar;

    private ProgressBean progressBean;
    /**
     * True from the "records" event until an "inserted" or "greska" event; while it is set, Izlaz
     * cancels the worker instead of closing the window.
     */
    boolean working = false;
    
    /**
     * args needs at least seven entries (indexes 0 to 6), or this throws before any UI is built;
     * pb gets this form as its listener at once.
     */
    public Gk13p02(String[] args, ProgressBean pb) {    	
        super.setTitle("Preuzimanje izvoda u GK");

        frame = this;
        progressBean = pb;
        progressBean.addPropertyChangeListener(this);
        
    	p_poduzece  = args[0];
    	p_nivo	    = args[1];
    	p_skladiste = args[2];
    	p_trgovina  = args[3];
    	p_godina    = args[4];
    	p_status    = args[5];
    	p_operater  = args[6];
    	
    	try {
    		// A failure here is only printed and construction continues.
    		IniXml.IniXml();
    	} catch(Exception ep) {
    		ep.printStackTrace();
    	}
     	helpDirectory   = IniXml.opcije.get("helpDirectory",   "N/A");
    	databaseDirectory  = (String)IniXml.opcije.get("databaseDirectory",  "N/A");
        pdfDirectory    = (String)IniXml.opcije.get("pdfDirectory",    "N/A");
        acrobatpath     = (String)IniXml.opcije.get("acrobatpath",     "N/A");
        dbDriver   = (String)IniXml.opcije.get("dbDriver",   "N/A");
        dbUrl      = (String)IniXml.opcije.get("dbUrl",      "N/A");
        dbUser     = (String)IniXml.opcije.get("dbUser",     "N/A");
        dbPassword = (String)IniXml.opcije.get("dbPassword", "N/A");
        // dateFormat drives both the date field parser and the text sent as par[7], so the worker
        // receives the date in this pattern.
        dateFormat = (String)IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    	try {
            String databaseDriverName = dbDriver;
            // Loads the JDBC driver class named in the settings so DriverManager can use it for
            // dbUrl.
            Class.forName(databaseDriverName).newInstance();

            // Connect to database
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    	}
    	
        this.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // A failing close is ignored so that cancel still runs.
                    try {con.close();}  catch (Exception e1) { }
                    progressBean.cancel();
                }
            }
        );


        
        // Must run after the connection opens and before the konto MaskFormatter is built, since
        // the w_konto8 value it sets picks the mask length.
        read_chk();
        
        // konstante za formatiranje
        DecimalFormat simbol = new DecimalFormat("#0");
        DecimalFormat broizv = new DecimalFormat("###0");
		MaskFormatter konto = null;
    	try{
    		// Each "*" accepts any character; for example, w_konto8 = 1 keeps this eight-place
    		// mask, while 0 replaces it with six places.
    		konto = new MaskFormatter ("********");
    		if (w_konto8 == 0)
    		konto = new MaskFormatter ("******");
    	} catch (Exception sqle) {
    		// On a failure konto keeps the last formatter built, which is null if the first one
    		// failed.
    		System.out.println("greska mask formater za konto");
    	}
    	
    	// datum izvoda
    	w_datizv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    	// broj izvoda
    	w_broizv = new JFormattedTextField(broizv);
    	// ziro broj
    	w_ziro = new JComboBox();
     	// KO za knjizenje
    	w_konto = new JFormattedTextField(konto);
    	w_simbol = new JFormattedTextField(simbol);
    	
    	progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
    	
        // Pozivi tools panela
    	Ckonto = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2");
        Csimbol = new Tsimbol_ComboGk(w_simbol, 15, p_poduzece);
    	
     	// sto se ispisuje
    	w_datizv.setValue(new Date());
    	w_broizv.setValue(new Integer(0));
    	w_simbol.setValue(new Integer(0));
    	w_konto.setValue(new String("0"));

    	// definiramo labele
    	JLabel l_datizv = new JLabel("Datum izvoda");
      	JLabel l_broizv = new JLabel("Broj izvoda");
    	JLabel l_ziro   = new JLabel("\u017diro ra\u010dun");
    	JLabel l_konto  = new JLabel("Konto");
        JLabel l_simbol = new JLabel("Simbol");

    	// povezujemo labele s poljima
    	l_datizv.setLabelFor(w_datizv);
    	l_broizv.setLabelFor(w_broizv);
    	l_ziro.setLabelFor(w_ziro);
    	l_konto.setLabelFor(w_konto);
    	l_simbol.setLabelFor(w_simbol);
    	
    	w_datizv.setToolTipText("Datum izvoda");
    	w_broizv.setToolTipText("Broj izvoda");
    	w_ziro.setToolTipText("\u017diro ra\u010dun");
    	w_konto.setToolTipText("Konto");
    	w_simbol.setToolTipText("Simbol");    	
    	
     	w_datizv.setColumns(8);
    	w_broizv.setColumns(4);
    	w_konto.setColumns(8);
    	w_simbol.setColumns(2);
    	
    	// definiramo poruke
    	poruka     = new JLabel("                                       ");
    	poruka.setHorizontalAlignment(SwingConstants.CENTER);
    	poruka.setForeground(Color.green.darker());
    	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    	JPanel por = new JPanel();
    	por.setLayout(new GridLayout());
    	por.add(poruka);
    	// The fixed width of 490 fits inside the 520-wide window set at the end of the
    	// constructor.
    	por.setPreferredSize(new Dimension(490,20));
    	
    	// raspored gumbova
    	JButton wizlaz     = new JButton(Fun.Convert("Izlaz"));
    	JButton whelp  = new JButton(Fun.Convert("Pomo\u0107"));
 
		whelp.setMnemonic('P');
    	wizlaz.setMnemonic('I');
    	wknjizi.setMnemonic('R');
 
    	// podesenje layouta
        JPanel textControlsPane = new JPanel();    
        // Each name used in these rules must match a key passed to textControlsPane.add below.
        // Izlaz is centred at the bottom, Preuzmi sits to its left and Pomoć to its right. The
        // message panel and progress bar stack above it, and the input rows run down from the top
        // left.
        String[] constraints = { 
		    "l_datizv.top=form.top+20",
		    "l_datizv.left=form.left+20",
    	    "w_datizv.vcenter=l_datizv.vcenter",
            "w_datizv.left=l_datizv.right+8",

		    "l_broizv.top=l_datizv.bottom+12",
		    "l_broizv.left=l_datizv.left",
    	    "w_broizv.vcenter=l_broizv.vcenter",
            "w_broizv.left=w_datizv.left",

            "l_ziro.top=l_broizv.bottom+16",
		    "l_ziro.left=l_datizv.left",
    	    "w_ziro.vcenter=l_ziro.vcenter",
            "w_ziro.left=w_datizv.left",
            "w_ziro.right=form.right-20",

    	    "l_konto.top=l_ziro.bottom+16",
		    "l_konto.left=l_datizv.left",
    	    "w_konto.vcenter=l_konto.vcenter",
            "w_konto.left=w_datizv.left",
            "Ckonto.vcenter=l_konto.vcenter",
            "Ckonto.left=w_datizv.right+8",
            "Ckonto.right=w_ziro.right",

    	    "l_simbol.top=l_konto.bottom+16",
		    "l_simbol.left=l_datizv.left",
    	    "w_simbol.vcenter=l_simbol.vcenter",
            "w_simbol.left=w_datizv.left",
            "Csimbol.vcenter=l_simbol.vcenter",
            "Csimbol.left=Ckonto.left",
            "Csimbol.right=w_ziro.right",
    	    
    	    "progressBar.left=l_datizv.left",
    	    "progressBar.right=w_ziro.right",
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
        
        textControlsPane.add("l_datizv", l_datizv);
        textControlsPane.add("w_datizv", w_datizv);
        
        textControlsPane.add("l_broizv", l_broizv);
        textControlsPane.add("w_broizv", w_broizv);
        
        textControlsPane.add("l_ziro", l_ziro);
        textControlsPane.add("w_ziro", w_ziro);
        
        textControlsPane.add("l_konto", l_konto);
        textControlsPane.add("w_konto", w_konto);
        textControlsPane.add("Ckonto", Ckonto);
        
        textControlsPane.add("l_simbol", l_simbol);
        textControlsPane.add("w_simbol", w_simbol);
        textControlsPane.add("Csimbol", Csimbol);
        
        textControlsPane.add("progressBar", progressBar);
        textControlsPane.add("por", por);
        
        textControlsPane.add("wknjizi", wknjizi);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        
        // Listeneri
        w_datizv.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
            	try {
                	// commitEdit pushes the typed text into the field value; on a ParseException
                	// the previous valid value stays, and PostaviZiro queries with that value.
                	w_datizv.commitEdit();
            	} catch (ParseException e1 ) {}
        		PostaviZiro();
            }
          });        
        
        w_broizv.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
            	try {
                	w_broizv.commitEdit();
            	} catch (ParseException e1 ) {}
        		PostaviZiro();
            }
          });        
        
        wknjizi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				// Twelve slots in the fixed order ProgressBean.start receives: 0 to 6 are the
				// startup arguments, 7 the date text as displayed, 8 the statement number, 9 the
				// selected account, 10 the konto and 11 the symbol.
				String par[] = {"0","0","0","0","0","0","0","","","","",""};
				
            	par[0] = p_poduzece;
            	par[1] = p_nivo;
            	par[2] = p_skladiste;
            	par[3] = p_trgovina;
            	par[4] = p_godina;
            	par[5] = p_status;
            	
				try {
	                par[6] = p_operater;
	                // getText gives the date in dateFormat, not in the yyyy-MM-dd form PostaviZiro
	                // uses for its query.
	                par[7] = w_datizv.getText();
	                par[8] = w_broizv.getText().trim();
	                // If no rows matched, the selected item is the placeholder message from
	                // PostaviZiro, and that text is what gets sent.
	                par[9] = w_ziro.getSelectedItem().toString().trim();
	                par[10] = w_konto.getText().trim();
	                par[11] = w_simbol.getText().trim();
	                
	                // Clears the previous message and progress before starting, so only this run's
	                // events are shown.
	                poruka.setText(" ");
	                progressBar.setValue(0);
	                // Preuzmi stays enabled until the bean fires "records"; anything thrown by
	                // start is only printed here.
	                progressBean.start(par);
	            } catch (Exception e3) { 
	    			e3.printStackTrace(); 
	            }
            }
          }
        );

        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// While a run is active Izlaz only asks the bean to cancel; the window closes on a
            	// later click once working is false.
            	if (working) {
            		progressBean.cancel();
            	}else {
            		setVisible(false); 
            		try { con.close(); } catch (Exception e1) {}
            		dispose();
            	}
            }
          }
        );
        
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Help is the PDF named after w_prghelp inside helpDirectory; for example,
                // helpDirectory "/h" gives "/h/Gk13p02.pdf", which is passed to Fun.run.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) { e.printStackTrace();}
            }
        });
        
        // Order matters: the latest date and number must be in the fields before PostaviZiro uses
        // them to fill the account combo.
        PokupiDatumIBroj();
        PostaviZiro();
        
        setContentPane(textControlsPane);        

        setSize(520, 320);

        Fun.center(this);
        this.setVisible(true);
    }
    
    // poziva se kad se updejta progres
    public void propertyChange(PropertyChangeEvent evt) {
        // The Swing components below are touched directly, so this checks that the event arrives
        // on the event dispatch thread; main sets up Spin with ListenerSpinOver for that.
        Assert.isEDT();
 
        String evname = evt.getPropertyName();
        
        // "records" carries the total as a Long; it sizes the bar, locks Preuzmi and marks the run
        // active, and the int cast truncates counts above Integer.MAX_VALUE.
        if ("records".equals(evname)) {
        	long rec = (Long)evt.getNewValue();
        	progressBar.setMaximum((int)rec);
        	wknjizi.setEnabled(false);
        	working = true;
        }
 
        // "value" is the running count, drawn against the maximum set by "records".
        if ("value".equals(evname)) {
            long status = (Long)evt.getNewValue();
            progressBar.setValue((int)status);  
        }
        
        // "inserted" ends a run with success: the bar takes the final count and the label shows
        // the Padez wording in green; only "greska" re-enables Preuzmi.
        if ("inserted".equals(evname)) {
        	long ins = (Long)evt.getNewValue();
            progressBar.setValue((int)ins);
            poruka.setForeground(Color.green.darker());
    		poruka.setText(Fun.Convert(Padez((int)ins)));
    		working = false;

        }

        // "greska" carries an error text that is shown in red; it re-enables Preuzmi and clears
        // working, so another run or an exit is possible.
        if ("greska".equals(evname)) {
        	String opis = ((String)evt.getNewValue()).toString();
            poruka.setForeground(Color.red);
    		poruka.setText(opis);
    		wknjizi.setEnabled(true);
    		working = false;
        }
    }
    
    // tekst poruke s padezom prema broju obradjenih uplata
    public String Padez(int sta) {
    	
    	String res = "";
    	int mod = sta % 10;
    	// The test sta < 12 || sta > 14 excludes exactly 12, 13 and 14.
    	if ((mod == 2 || mod == 3 || mod == 4) && (sta < 12 || sta > 14)) {
    		res = "Obra|ene " + sta + " uplate."; 
    	}else if (mod == 1 && sta != 11) { 
    		res = "Obra|ena " + sta + " uplata.";
    	}else {
    		res = "Obra|eno " + sta + " uplata.";
    	}
    	return res;
    }

    /*************************************************************************/
	// nadji zadnji datum i broj izvoda za uplate sa ziro racuna
	/*************************************************************************/
    private void PokupiDatumIBroj() {
        try {
			String sql = "select datizv, broizv from tfinau where "+ 
			   "    poduzece = ? and godina = ? and daligk = 0 "+
			   " and oznakadp in (10,20) "+
			   " and fime like 'SHA1%' " +
			   " order by datizv desc, broizv desc limit 1"; 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			ResultSet rs    = stmt_read.executeQuery();
			if (rs.next() == true) {
				w_datizv.setValue(Fun.myGetDate(rs, "datizv"));
				w_broizv.setValue(new Integer(Fun.myGetInt(rs, "broizv")));
			}
			rs.close();
			stmt_read.close();
        } catch (Exception sqle) {
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
  	}        
	
 	/*************************************************************************/
	// pokupim i napunim sifarnik ziro racuna
	/*************************************************************************/
    private void PostaviZiro() {
        try {
			String sql = "select distinct banka, zirop from tfinau where "+ 
			   "    poduzece = ? and godina = ? and daligk = 0 "+
			   " and broizv = ?"+
			   " and datizv = ?" +
			   " and oznakadp in (10,20) "+
			   " and fime like 'SHA1%' ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			// setObject passes whatever Number the field holds: the Integer set in code, or the
			// value the formatter parsed after commitEdit.
			stmt_read.setObject(3, w_broizv.getValue());
			// The date is sent as yyyy-MM-dd text, whatever the display dateFormat is.
			stmt_read.setString(4, Fun.FormatDate((java.util.Date)w_datizv.getValue(), "yyyy-MM-dd"));
			ResultSet rs    = stmt_read.executeQuery();
			// Cleared only after the query succeeds, so a failed query leaves the previous list in
			// place.
			w_ziro.removeAllItems();
			while (rs.next()) {
				// Each zirop goes through RFormat with 1 and 18; banka only affects which rows
				// DISTINCT keeps, so the same zirop can appear twice.
				w_ziro.addItem(RFormat.RFormat(Fun.myGetString(rs, "zirop"), 1, 18));
			}
			stmt_read.close();
			if (w_ziro.getItemCount() == 0) {
				// The placeholder keeps the combo non-empty.
				w_ziro.addItem("Nema stavaka za zadani datum i broj izvoda!");
			}
        } catch (Exception sqle) {
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
  	}        

	/**********************************************************************************/
	// ucitava postavku duzine konta (w_konto8) iz tchk
	private boolean read_chk() {
		try {
			String sql =  "select * from tchk where  poduzece     = ?"+
			   			  " and program  = 'Gk01p01' "+
			   			  " order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
  			ResultSet  rs    = stmt_read.executeQuery();
  			if (rs.next() == true) {
  				// A non-numeric fifth column throws NumberFormatException, which the catch
  				// absorbs, leaving w_konto8 at 0.
  				w_konto8 = Integer.parseInt(rs.getString(5));
		  	}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			return true;
		}
		return true;
	}

  
    
	/**
	 * Builds the worker bean from args and wraps it with Spin.off, so calls such as start run away
	 * from the event thread, while ListenerSpinOver brings the bean's property change callbacks
	 * back onto the event thread.
	 */
	public static void main(String[] args) 
    {
		Gk13p02 m = null;
        try {
        	// ogranicavanje dredjivanja sporednih dretvi na GUI bean
        	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
     		
        	ProgressBean progressBean= new Gk13p02_1(args);
        	m = new Gk13p02(args, (ProgressBean) Spin.off(progressBean));
        	// The constructor has already made the window visible.
        	m.setVisible(true);
        }
		catch (Exception e)
		{
			e.printStackTrace();
            System.out.println("Error in main");
            // If the constructor threw, m is still null, so the dialog has no owner.
            Fun.ErrDialog(m, e.getMessage());
		}
    }


}
