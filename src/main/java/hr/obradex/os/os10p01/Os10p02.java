/*
 * Builds a Swing window that collects a processing type, year, month range and an optional group
 * or item code, checks them, and starts a job on a ProgressBean. The job reports back only through
 * property-change events: "records" marks it running, "value" moves the progress bar, "list"
 * appends coloured lines to the output pane, and "inserted" or "greska" ends it. The shared flag
 * working and the run button's enabled state tie the listeners together. main wires one Os10p01_1
 * object in twice, once as the proxied bean and once as the handle the exit button closes.
 */
package hr.obradex.os.os10p01;

import hr.obradex.util.Assert;
import hr.obradex.util.ColorPane;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tamog_Combo;
import hr.obradex.util.Tosa_Combo;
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
import java.text.DecimalFormat;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * The frame is its own bean listener, and propertyChange is the only place that sets working back
 * to false.
 */
public class Os10p02 extends MyJFrame implements PropertyChangeListener 
{
    String w_prghelp = "Os10p02";
	String helpDirectory = "";

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath = "";
	/**
	 * The constructor overwrites these from args, so args needs at least seven entries, and
	 * p_godina must parse as a whole number because it seeds the year field.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	String infilename = null;
	JLabel poruka;

	String w_nazpart = "";
	/**
	 * Points back to this frame so anonymous listeners can pass it as the parent of error dialogs.
	 */
	Os10p02 tf;
	/**
	 * The same object that backs progressBean, kept without the proxy so the exit button can call
	 * close() on it directly.
	 */
	Os10p01_1 rf;

	final static Logger logger = Logger.getLogger("hr.obradex.sk.os10p02");

	JFormattedTextField w_stipam,
			w_agodina,
			w_aodmm,
			w_adomm,
			w_sifgrup,
			w_sifosa;
	JComboBox w_tipam;
	Tamog_Combo Camog;
	Tosa_Combo Cosa;
	ColorPane w_opis;
	private JProgressBar progressBar;
   private ProgressBean progressBean;
	/**
	 * True from a "records" event until the closing "inserted" or "greska" event; it decides
	 * whether Izlaz cancels or closes, and whether changing the type may re-enable the run button.
	 */
	boolean working = false;
	/**
	 * A field rather than a constructor local because propertyChange re-enables it when a job
	 * ends.
	 */
	final JButton wobrada = new JButton(Fun.Convert("Obradi"));

	public Os10p02(ProgressBean progress, String[] args, Os10p01_1 rnr)
	{
		super.setTitle("Probni obra\u010dun amortizacije");
		tf = this;
		rf = rnr;
      progressBean = progress;
      p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
      // Registered before any start call, so no event from the first run is missed.
      progressBean.addPropertyChangeListener(this);

		// Dohvati postavke programa
		try
		{
			// A failure here is logged and printed but not rethrown, so construction continues to
			// the option lookups below.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			logger.throwing("Os10p02", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Closing the window asks the bean to cancel any running job.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
            progressBean.cancel();
			}
		});

		// Integer-only patterns without grouping, so getText yields plain digits that Fun.Str2Int
		// and Fun.Str2Long read back.
		DecimalFormat ftipam = new DecimalFormat("0");
		DecimalFormat fmm = new DecimalFormat("#0");
		DecimalFormat fgg = new DecimalFormat("###0");
		DecimalFormat fgrup = new DecimalFormat("#####0");
		DecimalFormat fosa = new DecimalFormat("########0");

		w_stipam = new JFormattedTextField(ftipam);
		
		w_tipam = new JComboBox();
		w_tipam.addItem("1 - Za sva sredstva");
		w_tipam.addItem("2 - Za odre\u0111enu amortizacijsku grupu");
		w_tipam.addItem("3 - Za pojedino sredstvo");

		w_agodina = new JFormattedTextField(fgg);
		w_aodmm = new JFormattedTextField(fmm);
		w_adomm = new JFormattedTextField(fmm);
		w_sifgrup = new JFormattedTextField(fgrup);
		w_sifosa = new JFormattedTextField(fosa);

		// Each combo is bound to the code field it is given, with company and year passed in; both
		// start disabled and are switched by the type selector.
		Camog = new Tamog_Combo(w_sifgrup, 15, p_poduzece, p_godina);
		Cosa = new Tosa_Combo(w_sifosa, 15, p_poduzece);

		// Months start at 0, which the run check rejects, so the user must enter both.
		w_stipam.setValue(new Integer(1));
		// Throws NumberFormatException if args[4] is not a whole number, which aborts construction
		// and lands in main's catch.
		w_agodina.setValue(new Integer(p_godina.trim()));
		w_aodmm.setValue(new Integer(0));
		w_adomm.setValue(new Integer(0));
		w_sifgrup.setValue(new Integer(0));
		w_sifosa.setValue(new Long(0));

		JLabel l_stipam = new JLabel(Fun.Convert("Tip"));
		JLabel l_agodina = new JLabel(Fun.Convert("Godina"));
		JLabel l_aodmm = new JLabel(Fun.Convert("Od mjeseca"));
		JLabel l_adomm = new JLabel(Fun.Convert("Do mjeseca"));
		JLabel l_sifgrup = new JLabel(Fun.Convert("Grupa"));
		JLabel l_sifosa = new JLabel(Fun.Convert("Osa"));
		JLabel l_opis = new JLabel(Fun.Convert("Amortizirana sredstva:"));

		l_stipam.setLabelFor(w_stipam);
		l_agodina.setLabelFor(w_agodina);
		l_aodmm.setLabelFor(w_aodmm);
		l_adomm.setLabelFor(w_adomm);
		l_sifgrup.setLabelFor(w_sifgrup);
		l_sifosa.setLabelFor(w_sifosa);
		l_opis.setLabelFor(w_opis);

		w_stipam.setToolTipText(Fun.Convert("Vrsta amortizacije"));
		w_agodina.setToolTipText(Fun.Convert("Godina za koju se radi amortizacija"));
		w_aodmm.setToolTipText(Fun.Convert("Po~etni mjesec"));
		w_adomm.setToolTipText(Fun.Convert("Zavr{ni mjesec"));
		w_sifgrup.setToolTipText(Fun.Convert("Amortizacijska grupa"));
		w_sifosa.setToolTipText(Fun.Convert("[ifra osnovnog sredstva"));

		// Inicijaliziraj širine polja
		w_stipam.setColumns(1);
		w_agodina.setColumns(4);
		w_aodmm.setColumns(2);
		w_adomm.setColumns(2);
		w_sifgrup.setColumns(4);
		w_sifosa.setColumns(6);

		// The year stays fixed to the one from args.
		w_agodina.setEnabled(false);
		Camog.setEnabled(false);
		Cosa.setEnabled(false);
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

      w_opis = new ColorPane();
      w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
      JScrollPane opis_pane = new JScrollPane(w_opis);

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		// Copies the leading digit of the chosen item into w_stipam so field and combo agree,
		// enables only the lookup that type needs and zeroes the code that no longer applies;
		// choosing item 3, for example, enables Cosa and sets the group back to 0.
		w_tipam.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String sel = ((JComboBox)e.getSource()).getSelectedItem().toString();
				w_stipam.setText(sel.trim().substring(0, 1));
				if (!working)
					wobrada.setEnabled(true);
				if (sel.trim().substring(0, 1).compareTo("1") == 0)
				{
					Camog.setEnabled(false);
					Cosa.setEnabled(false);
					w_sifgrup.setValue(new Integer(0));
					w_sifosa.setValue(new Long(0));
				}
				else if (sel.trim().substring(0, 1).compareTo("2") == 0)
				{
					Camog.setEnabled(true);
					Cosa.setEnabled(false);
					w_sifosa.setValue(new Long(0));
				}
				else if (sel.trim().substring(0, 1).compareTo("3") == 0)
				{
					Camog.setEnabled(false);
					Cosa.setEnabled(true);
					w_sifgrup.setValue(new Integer(0));
				}
			}
		});

		// Validation uses poruka's text as the error flag. It is cleared first, and every later
		// check fires only while it is still empty, so only the first failure is shown and gets
		// focus. With months 5 to 3, for example, both zero checks pass and the order check
		// reports.
		wobrada.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				int iz = 0;
				// Seven job parameters: six read from the fields below, plus a fixed "1" in the
				// last slot.
				String[] par =
				{"", "", "", "", "", "", "1"};
				try
				{
					poruka.setText("");
					try
					{
						// A non-number goes to the catch, while a number outside 1 to 3 sets a
						// message. In both cases the code below still runs, but the message now
						// present suppresses its checks.
						iz = Integer.parseInt(w_stipam.getText().trim());
						if (iz != 1 && iz != 2 && iz != 3)
						{
							poruka.setText(Fun.Convert("Vrsta obrade mo`e biti 1, 2 ili 3!"));
							w_tipam.requestFocus();
						}
					}
					catch (Exception e1)
					{
						if (poruka.getText().length() == 0)
						{
							poruka.setText(Fun.Convert("Unesi vrstu obrade ili odaberi iz combo box-a"));
							w_tipam.requestFocus();
						}
					}

					par[0] = w_stipam.getText().trim();
					par[1] = w_agodina.getText().trim();
					par[2] = w_aodmm.getText().trim();
					par[3] = w_adomm.getText().trim();
					par[4] = w_sifgrup.getText().trim();
					par[5] = w_sifosa.getText().trim();

					int odm = Fun.Str2Int(par[2]);
					int dom = Fun.Str2Int(par[3]);

					if (odm == 0 && poruka.getText().length() == 0)
					{
						poruka.setText(Fun.Convert("Unesi po~etni mjesec!"));
						w_aodmm.requestFocus();
					}
					if (dom == 0 && poruka.getText().length() == 0)
					{
						poruka.setText(Fun.Convert("Unesi zavr{ni mjesec!"));
						w_adomm.requestFocus();
					}
					if (odm > dom && poruka.getText().length() == 0)
					{
						poruka.setText(Fun.Convert("Po~etni mjesec ne mo`e biti ve}i od zavr{nog!"));
						w_aodmm.requestFocus();
					}
					// Checked after the order test, so 13 to 13 is reported here, while 14 to 13
					// is reported as a bad order.
					if (dom > 12 && poruka.getText().length() == 0)
					{
						poruka.setText(Fun.Convert("U godini ima 12 mjeseci ;)"));
						w_adomm.requestFocus();
					}
					
					int grp = Fun.Str2Int(par[4]);
					long osa = Fun.Str2Long(par[5]);
					
					// Compared as text, so the type must be exactly "2" or "3" after trimming.
					if (par[0].compareTo("2") == 0 && grp == 0 && poruka.getText().length() == 0)
					{
						poruka.setText(Fun.Convert("Unesi amortizacijsku grupu."));
						w_sifgrup.requestFocus();
					}
					if (par[0].compareTo("3") == 0 && osa == 0 && poruka.getText().length() == 0)
					{
						poruka.setText(Fun.Convert("Unesi {ifru OS-a."));
						w_sifosa.requestFocus();
					}

					// Only an empty message starts the job. The output pane is cleared and the
					// button stays disabled until propertyChange re-enables it.
					if (poruka.getText().length() == 0)
					{
						w_opis.setText("");
                  wobrada.setEnabled(false);
						progressBar.setValue(0);
                  // Called through the Spin proxy, so the work runs off the event thread and this
                  // handler returns at once.
                  progressBean.start(par);
					}
					else
					{
						// The red stays on poruka until an "inserted" event sets it back to green.
						poruka.setForeground(Color.red);
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				}
			}
		});

		wcancel.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// While a job runs, Izlaz only requests cancellation; once idle, it closes rf and
				// disposes the frame.
				if (working)
				{
	            progressBean.cancel();
				}
				else
				{
					rf.close();
					setVisible(false);
					dispose();
				}
			}
		});

		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{
				// Opens the PDF named after w_prghelp in helpDirectory, which is "N/A" when the
				// setting is missing; a failure is only printed.
				String[] ppp =
				{ helpDirectory + "/" + w_prghelp + ".pdf" };
				try
				{
					Fun.run(ppp);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

      // Each rule ties an edge or centre of a named component to another component or to the form,
      // with a pixel offset, and the names must equal the keys passed to add below. Labels run
      // down from the top, wcancel sits at the bottom centre with wobrada to its left and whelp to
      // its right, and opis_pane stretches over the space between l_opis and the progress bar.
      String[] constraints = {
         "l_stipam.top=form.top+20",
         "l_stipam.left=form.left+20",
         		
         "w_stipam.vcenter=l_stipam.vcenter",
         "w_stipam.left=l_stipam.right+8",

         "w_tipam.vcenter=l_stipam.vcenter",
         "w_tipam.left=w_stipam.right+8",
         "w_tipam.right=form.right-20",
         		
         "l_agodina.top=l_stipam.bottom+12",
         "l_agodina.left=l_stipam.left",

         "w_agodina.vcenter=l_agodina.vcenter",
         "w_agodina.left=w_tipam.left",

         "l_aodmm.top=l_agodina.bottom+12",
         "l_aodmm.left=l_stipam.left",

         "w_aodmm.vcenter=l_aodmm.vcenter",
         "w_aodmm.right=w_agodina.right",

         "l_adomm.top=l_aodmm.bottom+12",
         "l_adomm.left=l_stipam.left",

         "w_adomm.vcenter=l_adomm.vcenter",
         "w_adomm.right=w_agodina.right",

         "l_sifgrup.top=l_adomm.bottom+12",
         "l_sifgrup.left=l_stipam.left",

         "w_sifgrup.vcenter=l_sifgrup.vcenter",
         "w_sifgrup.left=w_agodina.left",
         		
         "Camog.vcenter=l_sifgrup.vcenter",
         "Camog.left=w_agodina.right+8",
         "Camog.right=w_tipam.right",

        	"l_sifosa.top=l_sifgrup.bottom+12",
         "l_sifosa.left=l_stipam.left",

         "w_sifosa.vcenter=l_sifosa.vcenter",
         "w_sifosa.right=w_agodina.right",

         "Cosa.vcenter=l_sifosa.vcenter",
         "Cosa.left=Camog.left",
         "Cosa.right=Camog.right",

         "l_opis.top=l_sifosa.bottom+12",
         "l_opis.left=l_stipam.left",
         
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
         "whelp.left=wcancel.right+8",
      };
      XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 400));

		textControlsPane.add("l_stipam", l_stipam);
		textControlsPane.add("w_stipam", w_stipam);

		textControlsPane.add("w_tipam", w_tipam);
		
		textControlsPane.add("l_agodina", l_agodina);
		textControlsPane.add("w_agodina", w_agodina);

		textControlsPane.add("l_aodmm", l_aodmm);
		textControlsPane.add("w_aodmm", w_aodmm);

		textControlsPane.add("l_adomm", l_adomm);
		textControlsPane.add("w_adomm", w_adomm);
		
		textControlsPane.add("l_sifgrup", l_sifgrup);
		textControlsPane.add("w_sifgrup", w_sifgrup);
		textControlsPane.add("Camog", Camog);

		textControlsPane.add("l_sifosa", l_sifosa);
		textControlsPane.add("w_sifosa", w_sifosa);
		textControlsPane.add("Cosa", Cosa);

		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);

		// Namjesti dimenzije baznog prozora i smjesti ga u sredini ekrana
		this.setSize(780, 550);
		Fun.center(this);
	}
 
	/**
	 * Dispatches on the event name. "records" sets the bar's maximum and marks a job as running,
	 * "value" and "inserted" move the bar, and "inserted" or "greska" end the job and restore the
	 * run button. Counts arrive as Long and are cast to int for the bar.
	 */
	public void propertyChange(PropertyChangeEvent evt) 
   {
		// These callbacks come back through Spin, set up in main; the assertion checks they run on
		// the event thread before any Swing component is touched.
		Assert.isEDT();
      String evname = evt.getPropertyName();

		if ("records".equals(evname))
		{
			long rec = (Long)evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}

      if ("value".equals(evname)) 
      {
			long status = (Long)evt.getNewValue();
         progressBar.setValue((int) status);
      }

      if ("inserted".equals(evname)) 
      {
			long ins = (Long)evt.getNewValue();
         progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = false;
			wobrada.setEnabled(true);
      }
		
		if ("list".equals(evname))
		{
			// Lines prefixed [R] or [G] are shown in red or dark green with the three-character
			// prefix removed; any other line is shown whole in black.
			String line = ((String)evt.getNewValue()).toString();
			
			if (line.startsWith("[R]"))
				w_opis.append(Color.red, line.substring(3) + "\n");
			else if (line.startsWith("[G]"))
				w_opis.append(Color.green.darker(), line.substring(3) + "\n");
			else
				w_opis.append(Color.black, line + "\n");
		}

      if ("greska".equals(evname))
		{	
			String opis = ((String)evt.getNewValue()).toString();
			
			poruka.setForeground(Color.red);
      	poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}
   }

	/**
	 * Picks the wording from the count. A last digit of 2 to 4, outside 12 to 14, gives the first
	 * form; a last digit of 1, except 11, gives the singular; everything else gives the third. So
	 * 23 gives the first, 13 and 0 the third, and 21 the singular.
	 */
	public String Padez(int sta)
	{
		String res = "";
		int mod = sta % 10;
		if ((mod == 2 || mod == 3 || mod == 4) && (sta < 12 || sta > 14))
		{
			res = "Fiktivno amortizirana " + sta + " osnovna sredstva.";
		}
		else if (mod == 1 && sta != 11)
		{
			res = "Fiktivno amortizirano " + sta + " osnovno sredstvo.";
		}
		else
		{
			res = "Fiktivno amortizirano " + sta + " osnovnih sredstava.";
		}
		return res;
	}

	/**
	 * Setting Spin's default off-evaluator before Spin.off makes the proxy's listener callbacks
	 * arrive on the event thread. One Os10p01_1 object serves as both the proxied worker and the
	 * plain rf handle. If construction fails, ppf is still null when passed to ErrDialog.
	 */
	public static void main(String[] args)
	{
   	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Os10p02 ppf = null;
		try
		{
			Os10p01_1 rnr = new Os10p01_1(args);
         ProgressBean progressBean = rnr;
			ppf = new Os10p02((ProgressBean) Spin.off(progressBean), args, rnr);
			ppf.setVisible(true);
		}
		catch (Exception ex)
		{
			logger.throwing("Os10p02", "main", ex);
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
}
