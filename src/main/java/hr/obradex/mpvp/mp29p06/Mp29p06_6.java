/*
 * Collects report parameters in a Swing form and hands them, by position in a string array, to
 * Mp29p06_7.main. main builds one form from the command-line arguments and then calls main_1 on
 * it. main_1 loads the options through IniXml, opens the static JDBC connection, builds a second
 * form that uses the configured date pattern, and makes that second form visible. The constructor
 * lays out number, date, partner, primka, Z and kasa ranges, one checkbox beside each of the last
 * three ranges, and a free-text field with XmFormLayout. The Ok listener reads all of them back as
 * text when clicked, and closing the window closes the shared connection.
 */
package hr.obradex.mpvp.mp29p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

/**
 * Frame whose constructor builds the whole form. Its fields hold the caller's positional
 * parameters, the configuration read in main_1 and the input widgets that the Ok listener reads.
 */
public class Mp29p06_6 extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Mp29p06_6";
	public String  helpDirectory       = "";
	public String  databaseDirectory   = "";
	public String  sNameOfPdf          = "";
	public String  acrobatpath         = "";
	public String  pdfDirectory        = "";
	/**
	 * Connection settings are filled from the options in main_1 and passed as they are to
	 * Class.forName and DriverManager.getConnection.
	 */
	public String  dbDriver            = "";
	public String  dbUrl               = "";
	public String  dbUser              = "";
	public String  dbPassword          = "";
    /**
     * Static, so every instance in the JVM shares the one connection that main_1 opens. Closing
     * the shown window closes it, and another main_1 call replaces it.
     */
    public static Connection conn;	
	
	/**
	 * Joined to pdfDirectory in main_1 to form sNameOfPdf, with no separator inserted between the
	 * two.
	 */
	public String  naziv_cjenika = "Rek_ulaza";

	public String  fontpath      = "";
	public String  potpisfontpath = "";

	/**
	 * Pattern for both date fields and for parsing their text in the Ok listener. The constructor
	 * always sees this default; main_1 copies the configured pattern onto the shown instance only
	 * after construction.
	 */
	public String dateFormat="dd/MM/yyyy";
	
	/**
	 * Set in main_1 to the form that is actually shown, which is not the instance main_1 runs on.
	 */
	public JFrame   frame ;

	/**
	 * Positional parameters copied from args[0] to args[6] in both the constructor and main_1.
	 * With fewer than seven arguments, either method throws ArrayIndexOutOfBoundsException. The Ok
	 * listener passes them on unchanged as par[0] to par[6].
	 */
	public String p_poduzece    = "0";
    public String p_nivo        = "0";
    public String p_skladiste   = "0";
    public String p_trgovina    = "0";
    public String p_godina      = "0";
    public String p_status      = "0";
    public String p_operater    = "";
    
    public String w_filter      = "";
    
	protected JLabel poruka;

	public String    werrmsg  = "";

	/**
	 * Input widgets. The Ok listener reads each one with getText, so the report receives the text
	 * as displayed, not the parsed value.
	 */
	public JFormattedTextField w_brojod;
	public JFormattedTextField w_brojdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo,w_uvjet,w_bropriod,w_broprido;
	public JCheckBox           b_primka ;

	public JFormattedTextField w_odz,w_doz;
	public JCheckBox           b_z ;
	
	public JFormattedTextField w_kasaod,w_kasado;
	public JCheckBox           b_kasa ;

	public JCheckBox           b_donos,b_donos1,b_sort_datum;
	public Tpartner_Combo	   Csifpartod;
    public JFormattedTextField w_sifpartod;
	public JCheckBox           b_partner; 
	
	/**
	 * Requires at least seven args and a numeric p_godina. Builds every widget with its default
	 * value, wires the button listeners and installs the XmFormLayout panel as the content pane.
	 * It does not make the frame visible.
	 */
	public Mp29p06_6(String args[])

	{
		super.setTitle(Fun.Convert("[tampa knjige popisa"));
		setSize(600, 350);
		Fun.center(this);

		DecimalFormat     f_redbr =  new DecimalFormat("#####0");   //for redbr
		
		p_poduzece  = args[0];
	    p_nivo      = args[1];
	    p_skladiste = args[2];
	    p_trgovina  = args[3];
	    p_godina    = args[4];
	    p_status    = args[5];
	    p_operater  = args[6];

	    w_brojod  = new JFormattedTextField(f_redbr);
	    w_brojdo  = new JFormattedTextField(f_redbr);
	    w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));    
	    w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));    
	    b_donos = new JCheckBox();
	    b_donos1 = new JCheckBox();
	    b_sort_datum = new JCheckBox();
	    
	    // Defaults 0 and 999999 leave the range open unless the user narrows it. The Z and kasa
	    // ranges use the same pair, while the primka range starts at 1.
	    w_brojod.setValue(new Integer(0));
	    w_brojdo.setValue(new Integer(999999));
	    w_datumdo.setValue(new java.util.Date());

	    // start date: 1 January of the working year
	    GregorianCalendar dod=new GregorianCalendar();
        dod.setTime((Date)w_datumdo.getValue());
        
        dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
        dod.set(GregorianCalendar.MONTH, 0);
        // p_godina is parsed here, so a non-numeric year throws NumberFormatException and stops
        // construction. Only day, month and year are changed, so the start date keeps the current
        // time of day taken from w_datumdo.
        dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina) );
        
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

	    
		JLabel w_brojodLabel = new JLabel(Fun.Convert("Od broja"));
		JLabel w_brojdoLabel = new JLabel(Fun.Convert(" do "));

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));

		JLabel bl_donos       = new JLabel(Fun.Convert("Donos "));
		JLabel bl_donos1      = new JLabel(Fun.Convert("Donos "));
		JLabel bl_sort_datum  = new JLabel(Fun.Convert("Sort po datumu"));

		w_brojodLabel.setLabelFor(w_brojod);
		w_brojdoLabel.setLabelFor(w_brojdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		bl_donos.setLabelFor(b_donos);
		bl_donos1.setLabelFor(b_donos1);
		bl_sort_datum.setLabelFor(b_sort_datum);

		w_brojod.setToolTipText( Fun.Convert("Po~enti broj knjige popisa za {tampu"));
		w_brojdo.setToolTipText( Fun.Convert("Zavr{ni broj knjige popisa za {tampu"));
		w_datumod.setToolTipText( Fun.Convert("Po~enti datum"));
		w_datumdo.setToolTipText( Fun.Convert("Zavr{ni datum"));
		b_donos.setToolTipText( Fun.Convert("Da li da lista ima donos ?"));
		b_donos1.setToolTipText( Fun.Convert("Da li da lista ima donos ?"));
		b_sort_datum.setToolTipText( Fun.Convert("Da li da sortira po datumu ?"));
		
		w_brojod.setColumns(6);
		w_brojdo.setColumns(6);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		b_donos.setSelected(false);
		b_donos1.setSelected(false);
		b_sort_datum.setSelected(false);
        
		
		//sifpart
	    DecimalFormat     f_sifpart =  new DecimalFormat("#######0");
	    // The partner code field starts at 0, and Csifpartod is constructed around it. The Ok
	    // listener reads the code from this field, not from the combo.
	    w_sifpartod=  new JFormattedTextField(f_sifpart);

	    w_sifpartod.setValue(new Integer(0));
		Csifpartod    = new Tpartner_Combo(w_sifpartod,   15,p_poduzece);
		JLabel l_sifpartod = new JLabel(Fun.Convert("Za partnera "));
		
	    w_sifpartod.setToolTipText( Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
	    w_sifpartod.setColumns(5);


		MaskFormatter f_naziv   = null;
		try {
			// In a MaskFormatter each asterisk accepts any character, so the mask fixes the
			// field's length without restricting which characters are allowed. If creating the
			// mask throws, the exception is only printed and w_uvjet is built with a null
			// formatter.
			f_naziv  = new MaskFormatter("******************************");
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		w_uvjet= new JFormattedTextField(f_naziv);
	    w_uvjet.setValue(new String(" "));
		JLabel l_uvjet = new JLabel(Fun.Convert("Tekst : "));
	    w_uvjet.setToolTipText( Fun.Convert("Bilo koji tekst iz polja  dostavnica"));
	    w_uvjet.setColumns(15);

	    DecimalFormat     f_bropri =  new DecimalFormat("#####0");
	    w_bropriod=  new JFormattedTextField(f_bropri);

	    w_bropriod.setValue(new Integer(1));
		JLabel l_bropriod = new JLabel(Fun.Convert(" Od primke   "));
	    w_bropriod.setToolTipText( Fun.Convert("Primka od koje se listaju podaci"));
	    w_bropriod.setColumns(5);

	    w_broprido=  new JFormattedTextField(f_bropri);
	    w_broprido.setValue(new Integer(999999));
		JLabel l_broprido = new JLabel(Fun.Convert(" do "));
	    w_broprido.setToolTipText( Fun.Convert("Primka do kojeg se listaju podaci"));
	    w_broprido.setColumns(5);
	    
		b_primka=new JCheckBox();
		b_primka.setSelected(false);
		JLabel l_primka = new JLabel(Fun.Convert(" Aktiviraj "));

	    DecimalFormat     f_z =  new DecimalFormat("#####0");
	    w_odz=  new JFormattedTextField(f_z);

	    w_odz.setValue(new Integer(0));
		JLabel l_odz = new JLabel(Fun.Convert("Od Z-a "));
	    w_odz.setToolTipText( Fun.Convert("Od Z-a za koji se lista"));
	    w_odz.setColumns(6);

	    w_doz=  new JFormattedTextField(f_z);
	    w_doz.setValue(new Integer(999999));
		JLabel l_doz = new JLabel(Fun.Convert("Do Z-a"));
	    w_doz.setToolTipText( Fun.Convert("Dd Z-a za koji se lista"));
	    w_doz.setColumns(6);
	    
		b_z=new JCheckBox();
		b_z.setSelected(false);
		JLabel l_z = new JLabel(Fun.Convert(" Aktiviraj "));

	    DecimalFormat     f_kasa =  new DecimalFormat("#####0");
	    w_kasaod=  new JFormattedTextField(f_kasa);

	    w_kasaod.setValue(new Integer(0));
		JLabel l_kasaod = new JLabel(Fun.Convert("Od kase "));
	    w_kasaod.setToolTipText( Fun.Convert("Od kaseza koji se lista"));
	    w_kasaod.setColumns(6);

	    w_kasado=  new JFormattedTextField(f_kasa);
	    w_kasado.setValue(new Integer(999999));
		JLabel l_kasado = new JLabel(Fun.Convert("Do "));
	    w_kasado.setToolTipText( Fun.Convert("Dd kase za koji se lista"));
	    w_kasado.setColumns(6);
	    
		b_kasa=new JCheckBox();
		b_kasa.setSelected(false);
		JLabel l_kasa = new JLabel(Fun.Convert(" Aktiviraj "));
		
		//poruka i dugmici
		poruka = new JLabel("                                 ");
		// Red status line under the fields; the Ok listener blanks it only after a report run
		// returns without an exception.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		//-----------listeners

		/*---------------WOK-----------------*/
		wok.addActionListener(new ActionListener() {
			// Builds par from the p_ parameters and the current text of each field, then runs
			// Mp29p06_7.main with it. Slot positions are the only link to that report, so
			// inserting a slot shifts every later one. Any exception, including one thrown by the
			// report, is caught and printed, and the form stays open.
			public void actionPerformed(ActionEvent e) {
         // Only indices 0 to 24 are filled below; every later slot keeps the empty string, not
         // null.
         String []par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""  };

         par[0]=p_poduzece;
         par[1]=p_nivo;
         par[2]=p_skladiste;
         par[3]=p_trgovina;
         par[4]=p_godina;
         par[5]=p_status;
		par[6]="Mp29p06_7";
         
         try
         {
        	par[6]=p_operater;
        	// Field text is sent as shown, not as the parsed value, so numbers reach the report
        	// without grouping; dates are rewritten from the dateFormat as dd/MM/yyyy.
        	par[7]=w_brojod.getText();	
        	par[8]=w_brojdo.getText();
        	// Example: with dateFormat set to yyyy-MM-dd, the field text is parsed with that
        	// pattern and formatted back in day/month/year order. Unparseable text throws
        	// ParseException, which skips the rest of the try, so the report is not started and
        	// poruka keeps its text.
        	par[9]=new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat(dateFormat).parse(w_datumod.getText()));
        	par[10]=new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat(dateFormat).parse(w_datumdo.getText()));
        	// Each checkbox becomes the string "1" when ticked and "0" otherwise. Slots 11, 12 and
        	// 13 take b_donos, b_sort_datum and b_donos1 in that order.
        	if (b_donos.isSelected()) 
        	{
        		par[11]="1";
        	}
        	else
        	{
        	  par[11]="0";
        	}
        	if (b_sort_datum.isSelected()) 
        	{
        		par[12]="1";
        	}
        	else
        	{
        	  par[12]="0";
        	}
        	if (b_donos1.isSelected()) 
        	{
        		par[13]="1";
        	}
        	else
        	{
        	  par[13]="0";
        	}
        	// The partner code is taken as the text of w_sifpartod, so a code picked through the
        	// combo reaches the report only through this field.
        	par[14]=w_sifpartod.getText();  
        	// Slots 15 to 17 hold the primka range and its checkbox flag. The Z range and the kasa
        	// range follow the same from, to, flag pattern in slots 18 to 20 and 21 to 23.
        	par[15]=w_bropriod.getText();	
        	par[16]=w_broprido.getText();	
        	if (b_primka.isSelected()) 
        	{
        		par[17]="1";
        	}
        	else
        	{
        	  par[17]="0";
        	}  
        	
        	par[18]=w_odz.getText();
        	par[19]=w_doz.getText();
        	if (b_z.isSelected()) 
        	{
        		par[20]="1";
        	}
        	else
        	{
        	  par[20]="0";
        	}
        	par[21]=w_kasaod.getText();	
        	par[22]=w_kasado.getText();	
        	if (b_kasa.isSelected()) 
        	{
        		par[23]="1";
        	}
        	else
        	{
        	  par[23]="0";
        	}
        	// The free text comes from the masked field as displayed, so it can carry the padding
        	// spaces the mask adds up to its fixed length.
        	par[24]=w_uvjet.getText();
        	// The report is started inside this listener, on the event dispatch thread. The two
        	// poruka lines below run only after main returns normally.
        	Mp29p06_7 myprg=new  Mp29p06_7();
        	myprg.main(par);

 			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("        "));

		} catch( Exception ep  ) 
        {
			ep.printStackTrace();
		}
			}
		});
		/*-----------------------WCANCEL-------------------------------*/
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		/*-----------------------WHELP-------------------------------*/

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The option is read again on each click. When helpDirectory is not set, the "N/A"
				// default yields the path N/A/Mp29p06_6.pdf, and that is the single element
				// Fun.run receives.
				helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//-------------kraj dugmadi i drug ostalo
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel textControlsPane = new JPanel();
			// Each string places an edge of a named component relative to an edge of another
			// component or of form, plus a pixel offset. Rows stack 12 pixels apart below the
			// first row at top+40. The free-text row is pinned 30 above poruka, poruka 10 above
			// the buttons, and wok 8 above the bottom.
			String constraints [] = { "w_brojodLabel.top=form.top+40",	
	                                  "w_brojodLabel.left=form.left+20", 
	                                  "w_brojod.top=w_brojodLabel.top",
	                                  "w_brojod.left=w_brojodLabel.right+40",
	                                  
									  "w_brojdoLabel.top=w_brojodLabel.top",	
	                                  "w_brojdoLabel.left=w_brojod.right+40", 
	                                  "w_brojdo.top=w_brojdoLabel.top",
	                                  "w_brojdo.left=w_brojdoLabel.right+40",
	                                  
									  "bl_donos.top=w_brojodLabel.top",	
	                                  "bl_donos.left=w_brojdo.right+40", 
	                                  "b_donos.top=bl_donos.top",
	                                  "b_donos.left=bl_donos.right+20",
	            
	                                  "w_datumodLabel.top=w_brojodLabel.bottom+12",	
	                                  "w_datumodLabel.left=form.left+20", 
	                                  "w_datumod.top=w_datumodLabel.top",
	                                  "w_datumod.left=w_brojod.left",
	                                  
									  "w_datumdoLabel.top=w_brojodLabel.bottom+12",	
	                                  "w_datumdoLabel.left=w_brojdoLabel.left", 
	                                  "w_datumdo.top=w_datumodLabel.top",
	                                  "w_datumdo.left=w_brojdo.left",

	                                  "bl_donos1.top=w_brojodLabel.bottom+12",	
	                                  "bl_donos1.left=bl_donos.left", 
	                                  "b_donos1.top=bl_donos1.top",
	                                  "b_donos1.left=b_donos.left",
	                                  
	                                  "l_sifpartod.top=w_datumodLabel.bottom+12",	
	                                  "l_sifpartod.left=form.left+20", 
	                                  "w_sifpartod.top=l_sifpartod.top",
	                                  "w_sifpartod.left=w_brojod.left",
					  				  "Csifpartod.top=l_sifpartod.top",
					                  "Csifpartod.left=w_brojdoLabel.left",
					                  "Csifpartod.right=b_donos.right",
					                  
	                                  "l_bropriod.top=l_sifpartod.bottom+12",	
	                                  "l_bropriod.left=form.left+20", 
	                                  "w_bropriod.top=l_bropriod.top",
	                                  "w_bropriod.left=w_brojod.left",

					                  "l_broprido.top=l_bropriod.top",
					                  "l_broprido.left=w_brojdoLabel.left",
					                  "w_broprido.top=l_broprido.top",
					                  "w_broprido.left=w_brojdo.left",
					                  
					                  "l_primka.top=l_bropriod.top",
					                  "l_primka.left=bl_donos.left",
					                  "b_primka.top=l_primka.top",
					                  "b_primka.left=b_donos.left",

	                                  "l_odz.top=l_bropriod.bottom+12",	
	                                  "l_odz.left=form.left+20", 
	                                  "w_odz.top=l_odz.top",
	                                  "w_odz.left=w_brojod.left",

					                  "l_doz.top=l_odz.top",
					                  "l_doz.left=w_brojdoLabel.left",
					                  "w_doz.top=l_odz.top",
					                  "w_doz.left=w_brojdo.left",
					                  
					                  "l_z.top=l_odz.top",
					                  "l_z.left=bl_donos.left",
					                  "b_z.top=l_odz.top",
					                  "b_z.left=b_donos.left",

	                                  "l_kasaod.top=l_odz.bottom+12",	
	                                  "l_kasaod.left=form.left+20", 
	                                  "w_kasaod.top=l_kasaod.top",
	                                  "w_kasaod.left=w_brojod.left",

					                  "l_kasado.top=l_kasaod.top",
					                  "l_kasado.left=w_brojdoLabel.left",
					                  "w_kasado.top=l_kasaod.top",
					                  "w_kasado.left=w_brojdo.left",

					                  "l_kasa.top=l_kasaod.top",
					                  "l_kasa.left=bl_donos.left",
					                  "b_kasa.top=l_kasaod.top",
					                  "b_kasa.left=b_donos.left",
					                  
	                                  "l_uvjet.top=poruka.top-30",	
	                                  "l_uvjet.left=form.left+20", 
	                                  "w_uvjet.top=l_uvjet.top",
	                                  "w_uvjet.left=w_brojod.left",

	                                  "poruka.bottom=wok.top-10",
									  "poruka.hcenter=form.hcenter",
	                                  "wok.bottom=form.bottom-8",
									  "wok.left=form.left+150",

									  "wcancel.bottom=wok.bottom",
									  "wcancel.top=wok.top",
									  "wcancel.left=wok.right+30",

									  "whelp.bottom=wok.bottom",
									  "whelp.top=wok.top",
									  "whelp.left=wcancel.right+30" };

			// The layout is built from the constraint strings alone; the components are attached
			// to it afterwards by name.
			XmFormLayout mfm = new XmFormLayout(constraints);

			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);
			textControlsPane.setPreferredSize(new Dimension(300, 300));
			
			// The names passed to add are the names the constraint strings use, so adding or
			// renaming a component means changing both lists together.
			textControlsPane.add("w_brojodLabel", w_brojodLabel);	
			textControlsPane.add("w_brojod", w_brojod);
			textControlsPane.add("w_brojdoLabel", w_brojdoLabel);
			textControlsPane.add("w_brojdo", w_brojdo);
			textControlsPane.add("bl_donos", bl_donos);
			textControlsPane.add("b_donos", b_donos);
			
			textControlsPane.add("w_datumodLabel", w_datumodLabel);	
			textControlsPane.add("w_datumod", w_datumod);
			textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
			textControlsPane.add("w_datumdo", w_datumdo);
			
			textControlsPane.add("bl_donos1", bl_donos1);	
			textControlsPane.add("b_donos1", b_donos1);
			
			textControlsPane.add("w_sifpartod", w_sifpartod);
			textControlsPane.add("l_sifpartod", l_sifpartod);
            textControlsPane.add("Csifpartod", Csifpartod);
            
            textControlsPane.add("l_bropriod", l_bropriod);
            textControlsPane.add("w_bropriod", w_bropriod);
            
            textControlsPane.add("l_broprido", l_broprido);
            textControlsPane.add("w_broprido", w_broprido);

            textControlsPane.add("l_primka", l_primka);	
            textControlsPane.add("b_primka", b_primka);
            
            textControlsPane.add("l_odz", l_odz);
            textControlsPane.add("w_odz", w_odz);
            
            textControlsPane.add("l_doz", l_doz);
            textControlsPane.add("w_doz", w_doz);
            
            textControlsPane.add("l_z", l_z);	
            textControlsPane.add("b_z", b_z);
            
            textControlsPane.add("l_kasaod", l_kasaod);
            textControlsPane.add("w_kasaod", w_kasaod);
            
            textControlsPane.add("l_kasado", l_kasado);
            textControlsPane.add("w_kasado", w_kasado);
            
            textControlsPane.add("l_kasa", l_kasa);	
            textControlsPane.add("b_kasa", b_kasa);
            
            textControlsPane.add("l_uvjet", l_uvjet);
            textControlsPane.add("w_uvjet", w_uvjet);
            
            textControlsPane.add("poruka", poruka);	
            textControlsPane.add("wcancel", wcancel);
            textControlsPane.add("whelp", whelp);
            textControlsPane.add("wok", wok);

	    // The XmFormLayout panel becomes the frame's entire content pane.
	    setContentPane(textControlsPane);
	}	
	/**
	 * Required by the ActionListener interface; the buttons are wired to their own anonymous
	 * listeners in the constructor.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Loads options and the database connection, then builds, configures and shows the form. The
	 * order matters: the shown form's constructor runs with the default date pattern, and its date
	 * formatters are replaced only after construction.
	 */
	public void main_1(String args[])
	{
		p_poduzece  = args[0];
	    p_nivo      = args[1];
	    p_skladiste = args[2];
	    p_trgovina  = args[3];
	    p_godina    = args[4];
	    p_status    = args[5];
	    p_operater  = args[6];
		
		try {
			// A failure to load the options is only printed; the lookups below still run with
			// their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
		dbUser              = IniXml.opcije.get("dbUser", "N/A");
		dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
		fontpath            = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath      = IniXml.opcije.get("potpisfontpath", "N/A");
		// Example: with pdfDirectory set to out/, this gives out/Rek_ulaza.pdf. Without a trailing
		// separator, the name is joined directly onto the last directory name.
		sNameOfPdf          = pdfDirectory   + naziv_cjenika + ".pdf";
	    // Read after the other options; if the option is absent the pattern stays dd/MM/yyyy, and
	    // the Ok listener's rewrite leaves date text in the same form.
	    dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    
		try {
			String databaseDriverName = dbDriver;

			// Loading the driver class by name lets DriverManager find the driver before
			// getConnection runs. On failure the trace and message are printed, and conn keeps its
			// previous value, which is null on the first call.
			Class.forName(databaseDriverName).newInstance();
			conn = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// A new form is built here, and this one, not the instance main_1 runs on, becomes
		// visible. Its dateFormat is set, and both date fields get a new formatter factory with
		// the configured pattern, so the Ok listener parses with the same pattern the fields
		// display.
		Mp29p06_6 shown = new Mp29p06_6(args);
		shown.dateFormat = dateFormat;
		shown.w_datumod.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		shown.w_datumdo.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		frame = shown;
		//Handle window closing correctly.

		frame.addWindowListener(new WindowAdapter() {

			// Closes the static connection shared by every instance. If conn is null or the close
			// fails, the exception is caught and printed.
			public void windowClosing(WindowEvent e) {
				try {
                     conn.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Only the form built in this method is shown; the calling instance stays hidden.
		frame.setVisible(true);
	}
	 /**
	  * Entry point: the first form built here is used only to run main_1, which builds and shows
	  * the form the user works with.
	  */
	 public static void main(String args[])  
	  { 
		 Mp29p06_6  m = new Mp29p06_6(args);
		 m.main_1(args);
	  }
}
