/*
 * Builds a small form where the user picks an area code and starts a report for it. The
 * constructor stores the start parameters, reads the ini options and lays out the controls by name
 * with XmFormLayout. It then shows itself. The print button packs the start parameters plus the
 * chosen code and a heading into an array and hands it to Dk05p01_1. Exit hides the window and
 * sends it a closing event.
 */
package hr.obradex.ddk.dk05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Dk05p01 extends MyJFrame {

	// datoteke
	String w_prghelp = "Dk05p01";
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

	Dk05p01 frame;
	

	// ulazni parametri
	String p_poduzece 		= "0";
	String p_nivo     		= "0";
	String p_skladiste		= "0";
	String p_trgovina 		= "0";
	String p_godina   		= "0";
	String p_status   		= "0";
	String p_operater 		= "";
	JLabel poruka;
	
	// deklaracije elemenata slu¾benog zapisa ...........................

	JFormattedTextField w_sifopc;  //sifopc

	/**
	 * Built around w_sifopc and laid out beside it; its text is used as the area name in the
	 * report heading.
	 */
	Topcine_Combo Csifopc;

	// deklaracije elemenata slu¾benog zapisa ...........................


	public Dk05p01(String[] args) {

		super.setTitle("Spisak davaoca po podru\u010djima");

		// glavni prozor ...........................................
		frame = this;

		// args must hold at least seven entries, otherwise construction throws
		// ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		// otvaranje .ini datoteke

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

	// datoteke
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Unlike the other options, a missing date format falls back to a real pattern rather than
		// "N/A".
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Pattern with no grouping separators, so a code such as 1234 is shown and read back as
		// "1234".
		DecimalFormat f_broj = new DecimalFormat("###0");

		/* kreira elemente slu¾benog zapisa */

		w_sifopc = new JFormattedTextField(f_broj);

		// The field is passed in so both controls refer to the same area code.
		Csifopc = new Topcine_Combo(w_sifopc,15);

		w_sifopc.setValue(new Integer("0"));

		JLabel l_sifopc = new JLabel("Podru\u010dje");
		l_sifopc.setLabelFor(w_sifopc);

		w_sifopc.setToolTipText("Za podru\u010dje (op\u0107inu)");

		w_sifopc.setColumns(4);

		// poruka
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// poruka

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(520,20));

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// Each rule ties an edge or centre of a named component to the form or to another name.
		// The buttons hang off wizlaz, which is centred at the bottom, and the message strip sits
		// 4 pixels above it.
		String[] constraints = {
				"l_sifopc.top=form.top+20",
				"l_sifopc.left=form.left+20",
				"w_sifopc.top=l_sifopc.top",
				"w_sifopc.left=l_sifopc.right+8",
				"Csifopc.vcenter=w_sifopc.vcenter",
				"Csifopc.left=w_sifopc.right+8",
				"Csifopc.right=form.right-20",
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4",
				};

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		// The names given here must match those used in the constraint strings, or that
		// component's rules have nothing to bind to.
		textControlsPane.add("l_sifopc", l_sifopc);
		textControlsPane.add("w_sifopc", w_sifopc);
		textControlsPane.add("Csifopc", Csifopc);
		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Seventeen slots are passed to the report. Only 0 to 8 are filled here, and the
				// rest stay "0".
				String[] par = {"0", "0", "0", "0", "0", "0", "0","0","0","0","0","0","0","0","0","0","0"};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {
					par[6] = p_operater;
					// With code 12 and combo text "CENTAR", the heading becomes "OPĆINA 12 -
					// CENTAR"; slot 8 carries just "12".
					par[7] = "OP\u0106INA " + w_sifopc.getText().trim()+" - "+Csifopc.getText().trim();
					par[8] = w_sifopc.getText().trim();
					
					// The report class receives the parameter array directly in its constructor.
					Dk05p01_1 myprg = new Dk05p01_1(par);
					try {
						myprg.wait(1);
					} catch (Exception e1) {
					}
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Deferred to the event queue. The WINDOW_CLOSING event lets listeners on the
				// frame react as if the user had closed it.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
				       frame.setVisible(false);
				       frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Same help lookup as the other forms: helpDirectory/Dk05p01.pdf.
				final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// glavni panel
		setContentPane(textControlsPane);
		// glavni panel

		setSize(420,140);
		Fun.center(this);
		setVisible(true);
		// glavni prozor ...........................................

	}

	/**
	 * The constructor already makes the frame visible, so the call here only repeats that.
	 */
	public static void main(String[] args) {
		Dk05p01 m = new Dk05p01(args);
    m.setVisible(true);
	}

}
