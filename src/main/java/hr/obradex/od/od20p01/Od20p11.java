/*
 * Shows a one-field form for choosing a brobrad value, with a Tparmobr_Combo built for the company
 * and year next to the field. The print button takes its parameters from GetParams and passes them
 * to a new Od20p11_1. A BMException from that path is shown in an error dialog. Exit hides and
 * disposes the window, and help opens a PDF through Fun.run. Database settings are read, but this
 * class opens no connection itself.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od20p11 extends MyJFrame {

	String w_prghelp = "Od20p11";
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

	JFrame frame;
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	JLabel poruka;
	Tparmobr_Combo Cparmobr;
	
	JFormattedTextField w_brobrad;

	public Od20p11(String[] args) {

		super.setTitle(Fun.Convert("Rekapitulacija pla}a po stru~noj spremi"));

		// Lets the anonymous listeners pass this window as the parent of the error dialog.
		frame = this;
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		}catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory = 
			IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = 
			IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = 
			IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = 
			IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = 
			IniXml.opcije.get("dbDriver","N/A");
		dbUrl = 
			IniXml.opcije.get("dbUrl","N/A");
		dbUser = 
			IniXml.opcije.get("dbUser","N/A");
		dbPassword = 
			IniXml.opcije.get("dbPassword","N/A");
		
		// Unlike the other settings, it falls back to "dd/MM/yyyy" rather than "N/A".
		dateFormat = 
			IniXml.opcije.get("dateFormat","dd/MM/yyyy");


		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
			
		});

		// The trailing 0 forces at least one digit, so a zero value shows as "0" instead of an
		// empty field.
		DecimalFormat brobrad = new DecimalFormat("#####0");

		w_brobrad = new JFormattedTextField(brobrad);
		Cparmobr = new Tparmobr_Combo(w_brobrad, 15, p_poduzece, p_godina);

		// Starts at 0, which GetParams rejects, so a nonzero number must be entered before
		// printing.
		w_brobrad.setValue(new Integer(0));

		JLabel l_brobrad = new JLabel(Fun.Convert("Broj obrade"));

		l_brobrad.setLabelFor(w_brobrad);
		w_brobrad.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobrad.setColumns(6);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton wstampa;
		JButton wizlaz;
		JButton whelp;

		wstampa = new JButton(Fun.Convert("Štampa"));
		wizlaz = new JButton(Fun.Convert("Izlaz"));
		whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		String[] constraints =
			{
			
				"l_brobrad.top=form.top+20",
				"l_brobrad.left=form.left+20",
				
				"w_brobrad.vcenter=l_brobrad.vcenter",
				"w_brobrad.left=l_brobrad.right+8",

				"Cparmobr.vcenter=l_brobrad.vcenter",
				"Cparmobr.left=w_brobrad.right+8",
				"Cparmobr.right=form.right-20",


				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",

				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",

				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4"

			};
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_brobrad", l_brobrad);
		textControlsPane.add("w_brobrad", w_brobrad);
		textControlsPane.add("Cparmobr", Cparmobr);

		textControlsPane.add("por", por);

		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// GetParams runs first, so a rejected brobrad throws before any Od20p11_1 is
					// constructed.
					Od20p11_1 myprg = new Od20p11_1 (GetParams());

					try{
						myprg.wait(1L);
					}
					catch (Exception e1){
					}

					// Blanks the status label after the job has been constructed.
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose(); //Destroy the JFrame object
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				
				String[] ppp = {helpDirectory +
						"/" + w_prghelp +
						".pdf"};

				try {
					Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			};
		});

		setContentPane(textControlsPane);

		setSize(500, 140);
		Fun.center(this);
		setVisible(true); //Show window


	}

	public String[] GetParams()
	throws Exception {
		// Twelve slots: 0–6 copy the startup values, 7 receives the brobrad text and 8–11 stay
		// empty strings.
		String[] par = {"0", "0", "0", "0", "0", "0", "0"
							, "", "", "", "", ""};
	
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		String brobrad = w_brobrad.getText().trim();
		// When Str2Long yields 0, a BMException is thrown and the array, with par[7] already set,
		// is discarded.
		long lbro = Fun.Str2Long(brobrad);
		par[7] = brobrad;
		if(lbro == 0) {
			throw new BMException("Unesi broj obrade!");
		}

		return(par);
	}

	public static void main(String[] args) {

		// The constructor already calls setVisible(true), so this second call leaves the window as
		// it is.
		Od20p11 m = new Od20p11(args);
		m.setVisible(true);
	}

}
