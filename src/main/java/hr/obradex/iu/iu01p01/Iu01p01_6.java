/*
 * Builds a filter window for the investment list of an Iu01p01 parent: it reads configuration,
 * opens its own JDBC connection, and offers a name search, a status choice and from–to ranges for
 * investment, plan and owner codes. Pressing Ok turns the fields into an SQL condition fragment
 * and writes it to the parent's sql_where. It calls the parent's pomrefresh only when the fragment
 * differs, then closes the connection and disposes the window. The static main builds one instance
 * and runs main_1 on it, which reloads configuration, reconnects, and builds and shows a second
 * instance.
 */
package hr.obradex.iu.iu01p01;

import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * Each instance is itself a frame whose constructor builds every control and listener, so a
 * constructed instance is complete; main_1 is what sizes, centres and shows one.
 */
public class Iu01p01_6 extends hr.obradex.util.MyJFrame implements ActionListener
{
//polja za ostvarivanje veze s bazom podataka
public String w_prghelp = "Iu01p01_6";
/**
 * Static, so all instances share one value; each constructor call and each main_1 call overwrite
 * it from configuration.
 */
public static String helpDirectory= "";
public String databaseDirectory= "";
public String sNameOfPdf= "";
public String acrobatpath= "";
public String pdfDirectory= "";
public String dbDriver= "";
public String dbUrl= "";
public String dbUser= "";
public String dbPassword ="";
/**
 * Opened in the constructor and again in main_1; it keeps its previous value, null for a fresh
 * instance, when the driver load or connect fails, and the Ok handler closes it.
 */
public Connection con;
/**
 * Set only in main_1, to the separately constructed instance that is shown; the closing listener
 * casts it back to reach that instance's con.
 */
public JFrame frame;

  /**
   * Filled from args[0] to args[5] by the constructor and again by main_1; p_poduzece is also
   * passed to each of the six combos.
   */
  public String p_poduzece="0", p_nivo="0", p_skladiste="0", p_trgovina="0", p_godina="0", p_status= "0";
  public String p_operater="";
  public String w_filter="";
  protected JLabel poruka;
  public String werrmsg="";
  public  JFormattedTextField
  w_sifraiod, /*Sifra investicije od koje se pocinju prikazivati podaci*/
  w_sifraido, /*Sifra investicije do koje se prikazuju podaci*/
  w_sifplanod, /*Sifra plana od kojeg se pocinju prikazivati podaci*/
  w_sifplando, /*Sifra plana do kojeg se prikazuju podaci*/
  w_sifvlaod, /*Sifra vlasnika od kojeg se pocinju prikazivati podaci*/
  w_sifvlado; /*Sifra vlasnika do kojeg se prikazuju podaci*/
  
  public JRadioButton sveButton, zatvoreneButton, otvoreneButton;

  public JFormattedTextField  w_uvjet; /*Dio naziva za pretragu*/

public    I_Tinvest_Combo Csifinvod;
public    I_Tinvest_Combo Csifinvdo;
public    I_Tinvest_Combo Cvlasnikod;
public    I_Tinvest_Combo Cvlasnikdo;
public    I_Tvrplan_Combo Csifplaod;
public    I_Tvrplan_Combo Csifplado;
/**
 * Same object as this; the anonymous listeners use it to hide and dispose the window.
 */
Iu01p01_6 f1;
/**
 * Receives the filter: Ok writes its sql_where and may call its pomrefresh.
 */
Iu01p01 parent;
/*Konstruktor programa..*/
public Iu01p01_6(String args[],Iu01p01 prnt) throws java.text.ParseException
{

 super.setTitle("Filtriranje investicija");

 f1 = this;

 parent = prnt;


	/*Ucitaj parametre konfiguracije i otvori vezu na bazu podataka*/

 	try {
 	   // Loads configuration; a failure is only printed, and construction carries on to the reads
 	   // below.
 	   hr.obradex.util.IniXml.IniXml();
     }
 	catch (Exception ep) {ep.printStackTrace();}	      
 				  // Each option is read with "N/A" passed to get as the default.
 				  helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
	      dbUser            = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
	      dbPassword        = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");

        try
        {
            String databaseDriverName = dbDriver;
            // Loading the driver class by name lets DriverManager find the driver before the
            // connection is requested.
            Class.forName (databaseDriverName).newInstance ();
      				con = DriverManager.getConnection ( dbUrl, dbUser, dbPassword );
        }catch ( Exception sqle )
        {
            // A failed load or connect is only printed, so the window still opens without a
            // connection.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

   // args needs at least seven entries; a shorter array throws ArrayIndexOutOfBoundsException out
   // of the constructor, after the connection attempt has already run.
   p_poduzece = args[0]; p_nivo = args[1]; p_skladiste = args[2]; p_trgovina = args[3]; p_godina = args[4];
   p_status  = args[5];
   p_operater = args[6];

  // Each '*' position accepts any character; the mask pads unused positions with its placeholder,
  // a space by default, which is why the Ok handler trims the text before testing it for
  // emptiness.
  MaskFormatter f_naziv = new MaskFormatter("**********************************************");
  // Integer patterns for the code fields; the value each field commits is read back by broj and
  // reduced to a long.
  java.text.DecimalFormat f_sifrai = new java.text.DecimalFormat("#######0");
  java.text.DecimalFormat f_sifpla = new java.text.DecimalFormat("##0");  
  java.text.DecimalFormat f_dani = new java.text.DecimalFormat("##0");
  java.text.DecimalFormat f_vlasnik = new java.text.DecimalFormat("#######0");

  w_sifraiod      = new JFormattedTextField(f_sifrai); /*Sifra investicije od koje se pocinju prikazivati podaci*/
  w_sifraido      = new JFormattedTextField(f_sifrai); /*Sifra investicije do koje se prikazuju podaci*/
  w_sifplanod      = new JFormattedTextField(f_sifpla); /*Sifra plana od kojeg se pocinju prikazivati podaci*/
  w_sifplando      = new JFormattedTextField(f_sifpla); /*Sifra plana do kojeg se prikazuju podaci*/
  w_sifvlaod      = new JFormattedTextField(f_vlasnik); /*Sifra vlasnika od kojeg se pocinju prikazivati podaci*/
  w_sifvlado      = new JFormattedTextField(f_vlasnik); /*Sifra vlasnika do kojeg se prikazuju podaci*/

  w_uvjet         = new JFormattedTextField(f_naziv); /*Dio naziva za pretragu*/


  w_sifraiod.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
  w_sifraido.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
  w_sifplanod.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
  w_sifplando.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
  w_sifvlaod.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
  w_sifvlado.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
  
  /*Postavi inicijalne vrijednosti za navedene kontrole*/
  w_sifraiod.setValue(new Integer(00000000));
  // Defaults span 0 to 99999999 for investment and owner codes and 0 to 9999 for plans, so an
  // untouched dialog still yields all three between conditions with these limits.
  w_sifraido.setValue(new Integer(99999999));
  w_sifplanod.setValue(new Integer(00));
  w_sifplando.setValue(new Integer(9999));
  w_sifvlaod.setValue(new Integer(00000000));
  w_sifvlado.setValue(new Integer(99999999));
  
  /*Postavi parametre za ispis imena pod*/
  Csifinvod = new I_Tinvest_Combo(w_sifraiod,15,p_poduzece);
  Csifinvdo = new I_Tinvest_Combo(w_sifraido,15,p_poduzece);

  Cvlasnikod = new I_Tinvest_Combo(w_sifvlaod,15,p_poduzece);
  Cvlasnikdo = new I_Tinvest_Combo(w_sifvlado,15,p_poduzece);

  Csifplaod = new I_Tvrplan_Combo(w_sifplanod,15,p_poduzece);
  Csifplado = new I_Tvrplan_Combo(w_sifplando,15,p_poduzece);
  //*** RADIO BUTTONS	
	sveButton = new JRadioButton("Sve investicije");
	sveButton.setMnemonic(KeyEvent.VK_S);
	sveButton.setActionCommand("Sve investicije");
	sveButton.setSelected(true);	
	zatvoreneButton = new JRadioButton(hr.obradex.util.Fun.Convert("Samo zatvorene investicije"));
	zatvoreneButton.setMnemonic(KeyEvent.VK_R);
	zatvoreneButton.setActionCommand("Zatvorene");	
	otvoreneButton =  new JRadioButton(hr.obradex.util.Fun.Convert("Samo otvorene investicije"));	
	otvoreneButton.setMnemonic(KeyEvent.VK_N);
	otvoreneButton.setActionCommand("Otvorene");	
  // The group keeps exactly one status selected; Sve investicije starts selected and adds no
  // status condition in the Ok handler.
  ButtonGroup group = new ButtonGroup();
	group.add(sveButton);
	group.add(zatvoreneButton);
	group.add(otvoreneButton);
  JPanel radioPanel = new JPanel();
	BoxLayout rBox = new BoxLayout(radioPanel,BoxLayout.X_AXIS);
	radioPanel.setLayout(rBox);
	radioPanel.setPreferredSize(new Dimension(490,50));
	radioPanel.setBorder(new TitledBorder(null,"Status Investicije", TitledBorder.LEFT,TitledBorder.TOP));
	radioPanel.add(sveButton);
	radioPanel.add(zatvoreneButton);
	radioPanel.add(otvoreneButton);
   	 JLabel l_sifraiod = new JLabel(hr.obradex.util.Fun.Convert("Od investicije "));
   	 JLabel l_sifraido = new JLabel(hr.obradex.util.Fun.Convert("Do investicije "));
   	 JLabel l_sifplanod = new JLabel(hr.obradex.util.Fun.Convert("Od plana "));
   	 JLabel l_sifplando = new JLabel(hr.obradex.util.Fun.Convert("Do plana "));
   	 JLabel l_sifvlaod = new JLabel(hr.obradex.util.Fun.Convert("Od vlasnika "));
   	 JLabel l_sifvlado = new JLabel(hr.obradex.util.Fun.Convert("Do vlasnika "));
   	 JLabel l_uvjet = new JLabel(hr.obradex.util.Fun.Convert("Pretra\u017ei : "));

  /*Postavi tool-tip-ove za date kontrole*/
  w_sifraiod.setToolTipText(hr.obradex.util.Fun.Convert("[ifra investicije od koje se prikazuju podaci"));
  w_sifraido.setToolTipText(hr.obradex.util.Fun.Convert("[ifra investicije do koje se prikazuju podaci"));
  w_sifplanod.setToolTipText(hr.obradex.util.Fun.Convert("[ifra plana od kojeg se prikazuju podaci"));
  w_sifplando.setToolTipText(hr.obradex.util.Fun.Convert("[ifra plana do kojeg se prikazuju podaci"));
  w_sifvlaod.setToolTipText(hr.obradex.util.Fun.Convert("[ifra vlasnika od kojeg se prikazuju podaci"));
  w_sifvlado.setToolTipText(hr.obradex.util.Fun.Convert("[ifra vlasnika do koje se prikazuju podaci"));
  w_uvjet.setToolTipText(hr.obradex.util.Fun.Convert("Dio naziva "));

  /*Postavi duljine navedenih kontrola*/

     w_sifraiod.setColumns(7);
     w_sifraido.setColumns(7);
     w_sifplanod.setColumns(4);
     w_sifplando.setColumns(4);
     w_sifvlaod.setColumns(7);
     w_sifvlado.setColumns(7);
     w_uvjet.setColumns(20);

		/* Napraviti JLabel za prikaz poruka */
		poruka = new JLabel("                                    ");
		// The label starts as a run of spaces and Ok resets it to one space; it is red, centred,
		// and sits in a one-cell grid panel placed just above the Ok button.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(java.awt.Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(530,20));

  JButton wok        = new JButton("Ok");
	JButton wcancel    = new JButton(hr.obradex.util.Fun.Convert("Clear"));
	JButton whelp      = new JButton(hr.obradex.util.Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);



   wcancel.addActionListener(new ActionListener()
   {
     public void actionPerformed (ActionEvent e)
     {
     }
   });


        whelp.addActionListener(new ActionListener()
        {
         public void actionPerformed (ActionEvent e)
         {
          // Example: a helpDirectory of "help" gives "help/Iu01p01_6.pdf"; the path goes to
          // Fun.run as a one-element array, and any exception is only printed.
          String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
          try  /*Call program for Windows*/
          {
            hr.obradex.util.Fun.run(ppp);
          }
          catch (Exception evt)
          {
            evt.printStackTrace();
          }

         }
        });
   wok.addActionListener(new ActionListener()
    {
     public void actionPerformed (ActionEvent e)
      {

      // Each appended piece starts with " and", so the fragment always begins with it. With
      // defaults, an empty search and Sve investicije, the result is " and  sifrai  between 0 and
      // 99999999 and  vlainv  between 0 and 99999999 and  sifpla  between 0 and 9999". A search of
      // ab'c first adds a like test on '%AB''C%': the text is trimmed and upper-cased, and each
      // single quote is doubled so it stays inside the SQL literal.
      String where = "";
      
    /*Prazno*/
      if (w_uvjet.getText().trim().compareTo("")==0)
        {
        where = "";
        }
        else /*ima vrijednost*/ 
       {
          where = where + " and (    upper(nazivi)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%') ";
          
        }
        /*AND za intervale*/		   
        where = where + " and  sifrai  between "+broj(w_sifraiod)+" and "+broj(w_sifraido)+"";
        
        where = where + " and  vlainv  between "+broj(w_sifvlaod)+" and "+broj(w_sifvlado)+"";
        
        where = where + " and  sifpla  between "+broj(w_sifplanod)+" and "+broj(w_sifplando)+"";
                 
        // The group lets only one of these hold: closed adds status = 1, open adds status =0, and
        // Sve investicije adds nothing.
        if (zatvoreneButton.isSelected()) where = where + " and status = 1 ";
        if (otvoreneButton.isSelected()) where = where + " and status =0 "; 

        poruka.setText(" ");
        /*Osvjezi roditeljski prozor ako se filter promijenio*/
        if (!where.equals(parent.sql_where))
        {
           // Runs only when the text differs from the parent's current filter, so Ok with
           // unchanged fields causes no reload; a null sql_where makes equals return false, so a
           // refresh runs.
           parent.sql_where = where;
           parent.pomrefresh();
        }
        try
        {
   	       // The connection ends with the dialog; if con is null or closing fails, the exception
   	       // is caught and printed like any close failure.
   	       con.close ();
        }
        catch ( Exception sqle )
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        f1.setVisible(false);
        // dispose also fires windowClosed, so for the frame shown by main_1 the listener added
        // there closes the other instance's connection as well.
        f1.dispose();
     }
    });


     /*Smjesti kontrole unutar okvira*/
     		JPanel textControlsPane = new JPanel();

                // Each entry ties one edge or centre of a component to an edge or centre of
                // another component or of form, with an optional offset, using the names passed to
                // add below. The plan and owner fields align their right edge with w_sifraiod's,
                // so the narrower fields end in the same column. The message line sits 4 above Ok,
                // and Help stands 10 right of Ok on the same row.
                String constx[] = new String[]
                        {"l_uvjet.top=form.top+20"
                             ,"l_uvjet.left=form.left+20"

                             ,"w_uvjet.vcenter=l_uvjet.vcenter"
                             ,"w_uvjet.left=l_uvjet.right+106"


                             ,"radioPanel.top=l_uvjet.bottom+20"
                             ,"radioPanel.left=form.left+15"

                             //** prvi redak *************************************
                             ,"l_sifraiod.top=radioPanel.bottom+20"
                             ,"l_sifraiod.left=form.left+20"

                             ,"w_sifraiod.vcenter=l_sifraiod.vcenter"
                             ,"w_sifraiod.left=l_sifraiod.right+80"

                             ,"Csifinvod.vcenter=l_sifraiod.vcenter"
                             ,"Csifinvod.left=w_sifraiod.right+20"


                             //*********** drugi redak **************************
                             ,"l_sifraido.top=l_sifraiod.bottom+10"
                             ,"l_sifraido.left=form.left+20"

                             ,"w_sifraido.vcenter=l_sifraido.vcenter"
                             ,"w_sifraido.left=l_sifraido.right+80"

                             ,"Csifinvdo.vcenter=l_sifraido.vcenter"
                             ,"Csifinvdo.left=w_sifraido.right+20"


                             //************ treci redak ************************
                             ,"l_sifplanod.top=l_sifraido.bottom+10"
                             ,"l_sifplanod.left=form.left+20"

                             ,"w_sifplanod.vcenter=l_sifplanod.vcenter"
                             ,"w_sifplanod.right=w_sifraiod.right"

                             ,"Csifplaod.vcenter=l_sifplanod.vcenter"
                             ,"Csifplaod.left=w_sifplanod.right+20"


                             //*********** cetvrti redak ****************
                             ,"l_sifplando.top=l_sifplanod.bottom+10"
                             ,"l_sifplando.left=form.left+20"

                             ,"w_sifplando.vcenter=l_sifplando.vcenter"
                             ,"w_sifplando.right=w_sifraiod.right"

                             ,"Csifplado.vcenter=l_sifplando.vcenter"
                             ,"Csifplado.left=w_sifplando.right+20"

                             //*********** peti redak ****************

                             ,"l_sifvlaod.top=l_sifplando.bottom+10"
                             ,"l_sifvlaod.left=form.left+20"

                             ,"w_sifvlaod.vcenter=l_sifvlaod.vcenter"
                             ,"w_sifvlaod.right=w_sifraiod.right"

                             ,"Cvlasnikod.vcenter=l_sifvlaod.vcenter"
                             ,"Cvlasnikod.left=w_sifvlaod.right+20"


                             //************ sesti redak ****************

                             ,"l_sifvlado.top=l_sifvlaod.bottom+10"
                             ,"l_sifvlado.left=form.left+20"

                             ,"w_sifvlado.vcenter=l_sifvlado.vcenter"
                             ,"w_sifvlado.right=w_sifraiod.right"

                             ,"Cvlasnikdo.vcenter=l_sifvlado.vcenter"
                             ,"Cvlasnikdo.left=w_sifvlado.right+20"


                             //******************************
                             ,"por.bottom=wok.top-4"
                             ,"por.hcenter=form.hcenter"

                             ,"wok.bottom=form.bottom-8"
                             ,"wok.left=form.left+200"

                             // Ostale kontrole
                             ,"whelp.bottom=wok.bottom"
                             ,"whelp.top=wok.top"
                             ,"whelp.left=wok.right+10"

                        };
           
    // **** alignmenti
             XmFormLayout mfm = new XmFormLayout(constx);

        // Postavi layout
          mfm.setDebug(false);
          // main_1 gives the frame a fixed 550 by 400 size and does not pack, so this preferred
          // size does not decide the window size.
          textControlsPane.setLayout(mfm);
          textControlsPane.setPreferredSize(new Dimension(300,300));

         //** prvi
     		 textControlsPane.add("l_uvjet",l_uvjet);
     		 textControlsPane.add("w_uvjet",w_uvjet);

     		 textControlsPane.add("radioPanel" ,radioPanel);
     		 //** drugi
     		 textControlsPane.add("l_sifraiod",l_sifraiod);
     		 textControlsPane.add("w_sifraiod",w_sifraiod);
     		 textControlsPane.add("Csifinvod",Csifinvod);

         //** treci
         textControlsPane.add("l_sifraido",l_sifraido);
     		 textControlsPane.add("w_sifraido",w_sifraido);
     		 textControlsPane.add("Csifinvdo",Csifinvdo);

         //** cetvrti
         textControlsPane.add("l_sifplanod",l_sifplanod);
     		 textControlsPane.add("w_sifplanod",w_sifplanod);
     		 textControlsPane.add("Csifplaod",Csifplaod);

         //** peti
     		 textControlsPane.add("l_sifplando",l_sifplando);
     		 textControlsPane.add("w_sifplando",w_sifplando);
     		 textControlsPane.add("Csifplado",Csifplado);

         //** sesti
         textControlsPane.add("l_sifvlaod",l_sifvlaod);
     		 textControlsPane.add("w_sifvlaod",w_sifvlaod);
     		 textControlsPane.add("Cvlasnikod",Cvlasnikod);

         //** sedmi
     		 textControlsPane.add("l_sifvlado",l_sifvlado);
     		 textControlsPane.add("w_sifvlado",w_sifvlado);
     		 textControlsPane.add("Cvlasnikdo",Cvlasnikdo);

     		 //** osmi
     		 textControlsPane.add("por",por);

         //** zadnji - dugmadi
         textControlsPane.add("whelp",whelp);
         textControlsPane.add("wok",wok);

         // The laid-out panel replaces the frame's content pane, so every control lives in
         // textControlsPane.
         setContentPane(textControlsPane);
}

public void actionPerformed(ActionEvent e)
{
}

/*Vrati brojcanu vrijednost polja kao tekst za uvjet*/
private static String broj(JFormattedTextField f)
{
  // commitEdit pushes the typed text through the field's format into its value; a ParseException
  // is ignored, leaving the last valid value, such as the default 99999999.
  try { f.commitEdit(); } catch (java.text.ParseException pe) { }
  Object v = f.getValue();
  // Any Number becomes its long value as decimal text, e.g. 4711 gives "4711"; a null or
  // non-Number value gives "0". The result goes straight into the between clauses.
  return (v instanceof Number) ? String.valueOf(((Number) v).longValue()) : "0";
}

/**
 * Re-reads args and configuration on this instance and replaces its connection, then builds and
 * shows a separate instance; the same args and parent go to that instance's constructor, which
 * connects again on its own.
 */
public void main_1( String args[],Iu01p01 prnt)
{
   /*Preuzmi ulazne parametre  !! REPLACEMENT FOR ARGS*/
   p_poduzece = args[0]; p_nivo = args[1]; p_skladiste = args[2]; p_trgovina = args[3]; p_godina = args[4];
   p_status  = args[5];
   p_operater = args[6];
   /*Ucitaj parametre konfiguracije
    *	 */
   try
   {
    hr.obradex.util.IniXml.IniXml();
  }
  catch (Exception ep) {ep.printStackTrace();}

      helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
      dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
      dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
      dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
      dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
      try
      {
         String databaseDriverName = dbDriver;
          Class.forName (databaseDriverName).newInstance ();
          // The constructor already opened con for this instance, so it is closed before being
          // replaced.
          if (con != null) con.close ();
    				con = DriverManager.getConnection ( dbUrl, dbUser, dbPassword );
      }
      catch ( Exception sqle )
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
      try
      {
       	  // The shown frame is a new instance with its own con. The closing listener below closes
       	  // both the frame's con and con of the instance running main_1.
       	  frame = new Iu01p01_6(args,prnt);

          /*Dodjeli metodu koja ce se izvrsiti pri zatvaranju prozora!*/
          frame.addWindowListener(new WindowAdapter()
          {
            // If closing the frame's connection throws, the second close in this block is skipped
            // and only the exception is printed.
            public void windowClosing(WindowEvent e)
            {
            /*Zatvori konekciju s bazom podataka*/
             try
             {
        	      // Closes the shown frame's own connection and the one opened in main_1 when the
        	      // window is closed by its close box.
        	      ((Iu01p01_6) frame).con.close ();
        	      con.close ();
             }
             catch ( Exception sqle )
             {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
             }
            }
            public void windowClosed(WindowEvent e)
            {
             // Fires on dispose, which the Ok handler calls, so this connection is also closed
             // when the dialog ends through Ok; calling close on an already closed JDBC connection
             // has no effect.
             try { con.close (); } catch ( Exception sqle ) { sqle.printStackTrace(); }
            }
          });

          /*Prikazi okvir nakon centriranja.*/

          frame.setSize(550,400);
          hr.obradex.util.Fun.center(frame);
      		frame.setVisible(true);


      }catch ( Exception sqle )
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
}

/**
 * Not the standard main signature, because of the extra parent parameter, so the JVM cannot launch
 * it directly. The instance m only runs main_1, and the window shown is the one main_1 constructs.
 */
public static void main( String args[],Iu01p01 prnt)
{
  try
   {
       Iu01p01_6 m =  new Iu01p01_6(args,prnt) ;
       m.main_1(args,prnt);
   }
      catch ( Exception sqle )
      {
          // Exceptions from constructing m, such as a ParseException from the mask or a too-short
          // args, end here and are printed.
          sqle.printStackTrace();
           System.out.println(sqle.getMessage());
      }

}
}
