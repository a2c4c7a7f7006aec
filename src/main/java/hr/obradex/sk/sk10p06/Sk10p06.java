/*
 * A Swing window takes an account (konto) and a due-date limit and hands them to a background
 * ProgressBean, Sk10p06_1, to rebook payments. It then shows the bean's property events in a
 * progress bar, a message label and a text area. main wraps the bean with Spin.off, so the Obradi
 * call goes through a proxy, and property events arrive on the event dispatch thread, which
 * propertyChange asserts. A run normally goes "records", then "value" and "list" events, and ends
 * with "inserted" or "greska". The shared working flag decides whether Izlaz cancels the bean or
 * closes the window.
 */
package hr.obradex.sk.sk10p06;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import spin.Spin;
import spin.off.ListenerSpinOver;


public class Sk10p06 extends MyJFrame implements PropertyChangeListener{

    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    String w_prghelp="Sk10p06";
	String helpDirectory="";
	String databaseDirectory="";
    String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat="";
	Connection con;  
	String p_poduzece="0";
	String p_nivo="0";
	String p_skladiste="0";
	String p_trgovina="0";
	String p_godina="0";
    String p_status="0";
	String p_operater="";

	JLabel		poruka;
	String		w_nazpart="";
	/**
	 * Self-reference so the anonymous listeners can pass the frame as the error dialog's parent.
	 */
	Sk10p06		tf;

	static final Logger logger = Logger.getLogger("hr.obradex.sk.sk10p06"); 

	JFormattedTextField w_konto;
	Tkonto_ComboSk	Ckonto;
	JFormattedTextField w_datumdo;
	JTextArea	w_opis;

    private JProgressBar progressBar;
    private ProgressBean progressBean;

    /**
     * True from the "records" event until "inserted" or "greska"; while true, Izlaz cancels the
     * bean instead of disposing the window.
     */
    boolean working = false;
    /**
     * Kept as a field so both the click handler and propertyChange can disable and re-enable it,
     * allowing only one run at a time.
     */
    final JButton wobrada = new JButton("Obradi");


/**
*	Konstruktor prozora; sam posao u pozadini obavlja bean (Sk10p06_1).
*	@param progress Bean koji obavlja obradu i javlja njen napredak.
*	@param args String polje argumenata
*/
    public Sk10p06(ProgressBean progress, String [] args) {
        super.setTitle("Preknjiženje izgubljenih uplata");
        tf = this;
        this.progressBean = progress;
		// args must hold at least seven entries (company, level, warehouse, shop, year, status,
		// operator), or an ArrayIndexOutOfBoundsException stops construction.
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
        p_status=args[5];
		p_operater=args[6];

        // The listener is registered before any start call, so the first "records" event is not
        // lost.
        progressBean.addPropertyChangeListener(this);

		// A settings load failure is only logged and printed, and construction goes on with the
		// lookups below.
		try	{ IniXml.IniXml(); }
		catch(Exception ep)
		{
			logger.throwing("Sk10p06","IniXml()",ep);
			ep.printStackTrace();
		}

        // initial declaration
        helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        // Closing the window asks the bean to cancel any running job.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                progressBean.cancel();
            }
        });
			
		// The pattern shows whole numbers with no grouping separators, and 0 when the field is
		// empty.
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		w_konto = new JFormattedTextField(f_sifra);
		Ckonto = new Tkonto_ComboSk(w_konto,15, p_poduzece);
		w_konto.setValue(new Integer(0));

		w_datumdo	= new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Defaults the limit to the last day of the working year in p_godina, parsed with the
		// configured dateFormat.
		w_datumdo.setValue(Fun.Str2Date("31/12/"+p_godina,dateFormat));

		JLabel l_konto 	= new JLabel("Za konto");
		JLabel l_datumdo	= new JLabel("Do datuma dugovanja");
		JLabel l_opis		= new JLabel("Obrađene stavke");

		l_konto.setLabelFor(w_konto);
		l_datumdo.setLabelFor(w_datumdo);
		l_opis.setLabelFor(w_opis);

		w_konto.setToolTipText("Konto za koji se radi preknjiženje.");
		w_datumdo.setToolTipText("Gledaju se samo stavke manje ili jednake\nzadanom datumu dugovanja.");

		w_konto.setColumns(6);
		w_datumdo.setColumns(8);


        // Poruka
        poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		// Green marks success or neutral messages; propertyChange switches to red on "greska".
		poruka.setForeground(Color.green.darker());


		JPanel textControlsPane = new JPanel();

        // TextArea za popis obrađenih stavki
        w_opis = new JTextArea(6,50);
        w_opis.setLineWrap(true);
        w_opis.setEditable(false);
        w_opis.setAutoscrolls(true);
        w_opis.setFont(new Font("Monospaced",Font.PLAIN,12));
        w_opis.setText("");
        JScrollPane opis_pane = new JScrollPane(w_opis);


        // Progresbar 
        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);

		JButton wcancel 	= new JButton(Fun.Convert("Izlaz"));
		JButton whelp 		= new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

				wobrada.addActionListener( new ActionListener() 
				{
					public void actionPerformed(ActionEvent e)
					{
                        // Only slots 0 and 1 are filled, with the konto text and the formatted
                        // date; the other three stay empty strings.
                        String [] par={"","","","",""};
						try	
						{
							poruka.setForeground(Color.green.darker());
							poruka.setText(" ");

							par[0] = w_konto.getText(); 
							par[1] = Fun.FormatDate((Date)w_datumdo.getValue(),dateFormat);

                            progressBar.setValue(0);
                            // The button is disabled before start and is re-enabled only by
                            // "inserted", "greska" or the catch below.
                            wobrada.setEnabled(false);

                            // The call goes through the Spin proxy built in main, not directly to
                            // Sk10p06_1.
                            progressBean.start(par);

						}
						catch(Exception ex)
						{
							ex.printStackTrace(); 
							// Any failure while reading the fields or starting is shown in a
							// dialog, and the button becomes usable again.
							Fun.ErrDialog(tf, ex.getMessage());
                            wobrada.setEnabled(true);
						}
					}
				});	
					
        wcancel.addActionListener( new ActionListener() 
				{
					public void actionPerformed(ActionEvent e)
					{
                        if (working) {
				            progressBean.cancel();
				        } 
                        else {
				            setVisible(false);
				            dispose();
				        }
					}
				});
		
		whelp.addActionListener( new ActionListener() 
				{
					public void actionPerformed(ActionEvent event)
					{
						String [] ppp={""};
						
						// With the default helpDirectory of "N/A", this becomes "N/A/Sk10p06.pdf".
						ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
						try {Fun.run(ppp);} 
						catch (Exception e) {e.printStackTrace();}
					}
				});

		JPanel por=new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

        // The names on the left must match the keys used in textControlsPane.add below. Rows stack
        // downward from the konto label, the bar sits above the message strip, and the three
        // buttons are placed around the centred wcancel.
        String [] constraints = 
        {
			"l_konto.top=form.top+20", 
            "l_konto.left=form.left+20", 
            "w_konto.vcenter=l_konto.vcenter",
            "w_konto.left=l_konto.right+8", 
            "Ckonto.vcenter=l_konto.vcenter",
            "Ckonto.left=w_konto.right+12", 
            "Ckonto.right=form.right-20", 
            "l_datumdo.top=l_konto.bottom+12",
			"l_datumdo.left=l_konto.left", 
            "w_datumdo.vcenter=l_datumdo.vcenter",
            "w_datumdo.left=Ckonto.left", 
			"l_opis.top=l_datumdo.bottom+12", 
            "l_opis.left=l_datumdo.left", 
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
            "whelp.left=wcancel.right+8"
			};

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590,300));

        textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckonto", Ckonto);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wobrada", wobrada);
        textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		setSize(640, 460);
		Fun.center(this);		
	}

   /**
     * Called whenever the value of the selected property changes in the
     * backing bean.
     * @param evt A PropertyChangeEvent object describing the event source and
     * the property that has changed.
     */
    public void propertyChange(final PropertyChangeEvent evt) {
        Assert.isEDT();

        String evname = evt.getPropertyName();

		// "records" carries a Long total that becomes the bar maximum; values beyond int range are
		// truncated by the cast.
		if("records".equals(evname)) {
            long rec = ((Long)evt.getNewValue()).longValue();
            progressBar.setMaximum((int)rec);
			working = true;
        }

		if("value".equals(evname)) {
            long status = ((Long)evt.getNewValue()).longValue();
            progressBar.setValue((int)status);
        }

		if("inserted".equals(evname)) {
            // The payload is a Vector holding [Long count, Double amount]. The count both fills
            // the bar and feeds Padez.
            Vector dva = (Vector) evt.getNewValue(); 
			long ins = (Long)dva.get(0);
			double iznos = ((Double)dva.get(1)).doubleValue();
            progressBar.setValue((int)ins);

			poruka.setForeground(Color.green.darker());
			// For example, ins = 3 gives "Preknjižene 3 uplate." followed by the closed amount
			// formatted by RFormat.
			poruka.setText(Padez((int)ins)+" Zatvoreni iznos: "+RFormat.RFormat(iznos,0,18));
			working = false;

            wobrada.setEnabled(true);

        }

		if("list".equals(evname)) {
            String line = ((java.lang.String)evt.getNewValue()).toString();
            // Lines are appended as they arrive with no separator added, so any line breaks must
            // come from the bean.
            w_opis.append(line);
        }

		if("greska".equals(evname)) {
			String opis = ((java.lang.String)evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;

            wobrada.setEnabled(true);
		}

	}

	/**
	 * Picks the Croatian word form for the count by its last digit. For 3 or 22, the form is
	 * "Preknjižene … uplate." For 21, it is "Preknjižena … uplata." For 11, 5 or 0, it is
	 * "Preknjiženo … uplata." Only 12 to 14 are excluded from the first branch, so 112 also takes
	 * "Preknjižene".
	 */
	public String  Padez(int sta) {
		String res="";
		int mod=sta%10;

		if ( (mod==2 || mod==3 || mod==4) & (sta <12 || sta>14)) 
			res = "Preknjižene "+sta+" uplate.";
		else if ( mod==1 && sta!=11) 
			res = "Preknjižena "+sta+" uplata.";
		else 
			res = "Preknjiženo "+sta+" uplata.";

		return res;
	}

/**
* Main metoda. 
*
* @param args String polje argumenata 
*/
	public static void main(String args[]) 
    {
        // ListenerSpinOver delivers the off-thread bean's listener callbacks back on the event
        // dispatch thread.
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Sk10p06 ppf=null;

		try
		{
            ProgressBean progressBean= new Sk10p06_1(args);
            // The window gets the Spin proxy, while the real bean receives the same args.
            ppf=new Sk10p06((ProgressBean)Spin.off(progressBean),args);
			ppf.setVisible(true);

		}
		catch(Exception ex)
		{
			logger.throwing("Sk10p06","main",ex);

			ex.printStackTrace();
			// ppf is still null here if the constructor threw.
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}

}
