/*
 * Shows a confirmation window that converts stored amounts in one of two modes, chosen by whether
 * the eighth launch argument contains PONOVLJENA_STAMPA or OBUSTAVE. The constructor copies the
 * arguments into static fields, reads options, builds a red warning text for the chosen mode and
 * lays out a message line with three buttons. Pressing Obradi asks Fun.GetChk whether the mode's
 * check row is already set, and only when it returns 0 hands the session parameters to Ar01p99_1,
 * which does the update and sets that row. A BMException from that path is shown as red text in
 * the message line.
 */
package hr.obradex.update.autorun;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ar01p99 extends MyJFrame  {

    String w_prghelp = "Ar01p99";
    String helpDirectory = "";
    String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory= "";
    String dbDriver="";
    String dbUrl="";
    String dbUser="";
    String dbPassword="";
    String dateFormat="";
    String tprepPath = "";
    Connection con,dbfcon;
 	
	/**
	 * Static, so the button listeners read whatever the constructor last stored; a second frame in
	 * the same JVM would overwrite the first frame's values.
	 */
	static String p_poduzece="0", p_nivo="0", p_skladiste="0",p_trgovina="0",
	p_godina="0", p_status="0", p_operater="";
    static String p_program = ""; 

	JLabel poruka; 
	JLabel l_upozorenje;
	
/**
 * args needs at least eight entries: indexes 0 to 6 are session parameters and 7 selects the mode.
 * A shorter array throws here, and main catches and prints the exception.
 */
public Ar01p99(String args[]){
	super.setTitle(Fun.Convert("AUTOMATSKI IZRAČUN U EUR !!!"));

	p_poduzece = args[0];
	p_nivo = args[1]; 
	p_skladiste = args[2]; 
	p_trgovina = args[3]; 
	p_godina = args[4]; 
	p_status = args[5]; 
	p_operater = args[6]; 
	p_program= args[7];

	// Popunjavanje parametara iz fajla
    try{IniXml.IniXml();}catch(Exception ep){logger.throwing("Ar01p99", "IniXml()", ep);ep.printStackTrace();}
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    tprepPath = IniXml.opcije.get("tprepPath", null);
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	poruka = new JLabel(" " );
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.green.darker());
	// PONOVLJENA_STAMPA is tested first, so a value containing both markers selects the reprint
	// mode, and the Obradi listener repeats that order.
	if (p_program.contains("PONOVLJENA_STAMPA")) { 
		l_upozorenje = new JLabel("<html>Ova će procedura izmijeniti sve virmane iz PONOVLJENE štampe u godini u kojoj ste prijavljeni.<br/>"
				+ "BUDITE SIGURNI DA VEĆ NISTE RUČNO IZMIJENILI IZNOSE NA VIRMANIMA IZ PONOVLJENE ŠTAMPE.<br/>"
				+ "Virmani koji se nalaze u 'Štampi' neće se mijenjati. Molimo da ih izmijenite ručno.</html>");
	}
	else if (p_program.contains("OBUSTAVE")) { 
		l_upozorenje = new JLabel("<html>Ova će procedura izmijeniti sve OTVORENE (NEISKORIŠTENE) obustave.<br/>"
				+ "BUDITE SIGURNI DA VEĆ NISTE RUČNO IZMIJENILI IZNOSE NA OBUSTAVAMA." + "</html>");
	}
	l_upozorenje.setForeground(Color.RED);
	l_upozorenje.setFont((new Font("Courier", Font.BOLD, 16)));	

	// LAYOUT
    JPanel textControlsPane = new JPanel();
    
    JButton wobrada = new JButton(Fun.Convert("Obradi"));
    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    
    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wobrada.setMnemonic(KeyEvent.VK_O);

	wobrada.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e){
			
			// Only indexes 0 to 6 are filled, and those are all the callee reads, so the mode
			// argument is not passed on.
			String par[] = {"","","","","","","","",""};
			par[0] = p_poduzece;
			par[1] = p_nivo; 
			par[2] = p_skladiste; 
			par[3] = p_trgovina; 
			par[4] = p_godina; 
			par[5] = p_status; 
			par[6] = p_operater; 

			try{
					poruka.setText("");
					String opis = "Proces u toku...";
					poruka.setForeground(Color.red);
					poruka.setText(opis);
					// Constructing Ar01p99_1 opens its own database connection and can throw
					// BMException, which the catch below turns into message text.
					Ar01p99_1 auto = new Ar01p99_1();
					// PONOVLJENA STAMPA
					if (p_program.contains("PONOVLJENA_STAMPA")) { 
						// Redni 1 is the tchk row that virmani_ponovljeni_eur sets to status 1
						// when it commits, so a nonzero answer means the reprint conversion
						// already ran. Refusing it stops the amounts being divided a second time.
						int w_dali = Fun.GetChk(con,p_poduzece,"Ar01p99_1",1);
						if (w_dali != 0){
							poruka.setText(Fun.Convert("Obrada je već pro{la. Ne možete ponovno pokrenuti proces."));
							poruka.setForeground(Color.red);
							return;
						}
						auto.virmani_ponovljeni_eur(par);
					} 
					else if (p_program.contains("OBUSTAVE")) {
						// Redni 2 pairs with the row that obustave_eur sets, and guards the
						// deduction conversion the same way.
						int w_dali = Fun.GetChk(con,p_poduzece,"Ar01p99_1",2);
						if (w_dali != 0){
							poruka.setText(Fun.Convert("Obrada je već pro{la. Ne možete ponovno pokrenuti proces."));
							poruka.setForeground(Color.red);
							return;
						}
						auto.obustave_eur(par);
					} 
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
			catch(BMException bme) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(bme.getMessage()));
			}			
			catch(Exception ep){ep.printStackTrace();}

		}
	}
	);
	wcancel.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e){
			setVisible(false);
			dispose();
		}
	}
	);
	whelp.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event){
			String ppp[] = new String[1];
			// The path is helpDirectory plus /Ar01p99.pdf, for example docs/Ar01p99.pdf when
			// helpDirectory is docs. It is passed to Fun.run as the only argument.
			ppp[0] = helpDirectory + "/"+w_prghelp+".pdf";
			try{Fun.run(ppp);}
			catch(Exception e){e.printStackTrace();}
		}
	}
	);

	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
	por.setPreferredSize(new Dimension(400,20));
    // Cancel sits centred 8 pixels above the form bottom, Obradi and Pomoć share its top and
    // bottom 8 pixels to either side, and the message panel sits 8 pixels above it.
    String[] constraints = { 
    		"l_upozorenje.top=form.top+15", "l_upozorenje.hcenter=form.hcenter", 	              			
        "por.bottom=wcancel.top-8", "por.hcenter=form.hcenter",       			
        "wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",     

        "wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",
		
        "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8"
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
	textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension(890,230));
	// Each component is added under the name its constraint strings use, which is how the layout
	// matches rules to components.
	textControlsPane.add("l_upozorenje",l_upozorenje);
	textControlsPane.add("por",por);
	textControlsPane.add("wcancel",wcancel);
	textControlsPane.add("wobrada",wobrada);
	textControlsPane.add("whelp",whelp);
    
    setContentPane(textControlsPane);
    setSize(900,250);
    Fun.center(this);
    
}
public static void main(String args[]){
	try{
		Ar01p99 tf = new Ar01p99(args);
    	tf.setVisible(true);
	}catch(Exception e){
			e.printStackTrace();
			System.out.println("Error in main");
	}
}

    
}
